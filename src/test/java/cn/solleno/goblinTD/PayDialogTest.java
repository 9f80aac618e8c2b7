/*
 * Drives the pay dialog inside a running game against the local GameServer and reads gold through
 * the server's currency web service. openPlans opens the dialog and waits for its list adapter,
 * which is set later. choose clicks a row and then waits for the activity to finish, because
 * picking a plan ends the game. The first test follows a plan through the result intent into
 * PaypalButton, and the second goes through the Chinese-locale path and the last, free offer.
 */
package cn.solleno.goblinTD;

import static cn.solleno.goblinTD.GameTestSupport.awaitFinish;
import static cn.solleno.goblinTD.GameTestSupport.click;
import static cn.solleno.goblinTD.GameTestSupport.row;
import static cn.solleno.goblinTD.GameTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elromex.amf.server.GameServer;
import cn.solleno.goblinTD.paypal.PaypalButton;
import cn.solleno.goblinTD.serivce.GameServerFixture;
import cn.solleno.goblinTD.ui.subassembly.US_RDDialog;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Gold for money from the game's pay dialog; every payment ends unpaid and grants no
 * gold.
 */
@RunWith(GoblinTestRunner.class)
public class PayDialogTest {

	@Before
	public void server() throws Exception {
		// The gold balance is read from the server, so it must be running before any game starts.
		GameServer.start();
	}

	@After
	public void english() {
		// Restores the default locale even when a test fails partway, so later tests see English
		// strings such as "100 gold".
		Locale.setDefault(Locale.US);
	}

	private static AdapterView<?> openPlans(GameActivity game) {
		click(game, R.id.button_mainctrl_pay);
		AdapterView<?> plans = game.findViewById(R.id.PayListView01);
		// The adapter is set only once the plans have loaded; returning earlier would leave row()
		// and getCount() with no list.
		until(() -> plans.getAdapter() != null);
		return plans;
	}

	/** Chooses a plan, which ends the game. */
	private static void choose(GameActivity game, AdapterView<?> plans, int position) {
		plans.performItemClick(row(plans, position), position, position);
		awaitFinish(game);
	}

	private static int gold(String userId) throws Exception {
		// Reads the balance the server holds rather than the client's, so the asserted 50 is what
		// remains after a payment attempt.
		return GameServerFixture.amf(RuntimeEnvironment.getApplication(), GameServerFixture.SERVER)
				.getCurrencyWebService().getCurrencyCount(userId);
	}

	@Test
	public void aPlanGoesToPayPalWhoseCheckoutEndsUnpaid() throws Exception {
		GameActivity game = GameTestSupport.startTrained("payer");

		// the research dialog stays the town's one while the pay dialog comes and goes
		click(game, R.id.button_mainctrl_town);
		click(game, R.id.button_ctrltown_rd);
		AdapterView<?> plans = openPlans(game);
		click(game, R.id.button_paylist_close);
		click(game, R.id.button_mainctrl_town);
		click(game, R.id.button_ctrltown_rd);
		// The same view instance shows that opening and closing the pay dialog neither rebuilt nor
		// replaced the research dialog's layout.
		assertSame(US_RDDialog.currDialog.getLayout().findViewById(R.id.RDListView021), game.findViewById(R.id.RDListView021));
		click(game, R.id.button_flist_close);

		// the plans of cf_pay, the last one the free offers
		plans = openPlans(game);
		assertEquals(4, plans.getAdapter().getCount());
		assertEquals("100 gold", ((TextView) row(plans, 0).findViewById(R.id.PayTextView04)).getText().toString());
		assertEquals(game.getString(R.string.pay_free_gold_name),
				((TextView) row(plans, 3).findViewById(R.id.PayTextView04)).getText().toString());

		// the first plan: the game ends, handing the start screen PayPal with the plan
		choose(game, plans, 0);
		ShadowActivity shadow = shadowOf(game);
		// The game returns the pay request code as its result code, and the start screen reads it
		// from there.
		assertEquals(R.string.requestCode_pay, shadow.getResultCode());
		Intent pay = shadow.getResultIntent();
		assertEquals(PaypalButton.class.getName(), pay.getComponent().getClassName());
		assertEquals("100", pay.getStringExtra("GOLD"));
		assertEquals("payer", pay.getStringExtra("USERID"));

		// the start screen starts it; the checkout ends unpaid
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PaypalButton paypal = Robolectric.buildActivity(PaypalButton.class, pay).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((LinearLayout) paypal.findViewById(R.id.paypal_linearLayout)).getChildAt(0).performClick();
		ShadowActivity checkout = shadowOf(paypal);
		// Returns RESULT_OK with no data intent; the button reports failure, and the balance stays
		// at the starting 50.
		checkout.receiveResult(checkout.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("Sorry,Order Processed failure.", ((TextView) paypal.findViewById(R.id.info_textView)).getText().toString());
		assertEquals(50, gold("payer"));
	}

	@Test
	public void theOtherPaymentAndTheOffersPayNothing() throws Exception {
		// the start screen comes first (on a phone with an IMEI): the other payment service shows its
		// dialogs there
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(IndexActivityTest.DEVICE);
		// The start screen is created first, with the device id already set, so that the other
		// payment service has the screen for its dialogs.
		Robolectric.buildActivity(IndexActivity.class).setup();
		Locale.setDefault(Locale.CHINA);
		GameActivity game = GameTestSupport.startTrained("payer-cn");
		// Under Locale.CHINA the first plan does not go to PayPal, but the server balance still
		// stays at 50.
		choose(game, openPlans(game), 0);
		assertEquals(50, gold("payer-cn"));

		Locale.setDefault(Locale.US);
		game = GameTestSupport.startTrained("payer-cn");
		AdapterView<?> plans = openPlans(game);
		// The last row holds the free offers; choosing it ends the game with no result intent, so
		// no payment screen receives anything.
		choose(game, plans, plans.getAdapter().getCount() - 1);
		assertTrue(shadowOf(game).getResultIntent() == null);
		assertEquals(50, gold("payer-cn"));
	}
}
