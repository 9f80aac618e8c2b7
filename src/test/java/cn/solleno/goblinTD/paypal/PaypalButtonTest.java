package cn.solleno.goblinTD.paypal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solleno.goblinTD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PaypalButtonTest {

	@Test
	public void checkoutEndsUnpaid() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The extras ADL_Pay puts for a pay plan.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaypalButton.class)
				.putExtra("item_id", "1").putExtra("USERID", "123").putExtra("USERNAME", "Player")
				.putExtra("GOLD", "100").putExtra("DOLLAR", "0.99").putExtra("PD_Currency_type", "USD")
				.putExtra("PD_Recipient", "shop@example.com").putExtra("PD_Tax", "0").putExtra("PD_Shipping", "0")
				.putExtra("PD_Merchant_name", "Shop").putExtra("PD_Description", "Gold").putExtra("PD_Custom_id", "1")
				.putExtra("PD_Memo", "memo").putExtra("PD_Service_url", "http://127.0.0.1/ipn");
		PaypalButton activity = Robolectric.buildActivity(PaypalButton.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		LinearLayout buttons = activity.findViewById(R.id.paypal_linearLayout);
		buttons.getChildAt(0).performClick();
		ShadowActivity shadow = shadowOf(activity);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

		TextView info = activity.findViewById(R.id.info_textView);
		assertEquals("Sorry,Order Processed failure.", info.getText().toString());
	}
}
