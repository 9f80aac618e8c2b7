package cn.solleno.goblinTD;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Friend;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * For the tests of the game's dialogs: players by name, a game past its training, waiting for the
 * dialogs' server calls, the rows of their lists and their toasts.
 */
public class DialogTestSupport {

	/** Signs in as the given player (the sign-in stand-in keeps its user's id in preferences). */
	public static void signInAs(String userId) {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.openfeint.standin", Context.MODE_PRIVATE)
				.edit().putString("user_id", userId).commit();
		GameTestSupport.signIn();
	}

	/**
	 * A game in mode 1 of a player who has had the training. The statics that the game's teardown
	 * clears (Service_Transaction_IO.clearStatic) are cleared for the earlier test's game, which
	 * GameTestSupport.start leaves standing.
	 */
	public static GameActivity startTrained(String userId) {
		ST_Wealth.clearInstance();
		ADL_Friend.clearInstance();
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.setting_param_isTrained), true).commit();
		signInAs(userId);
		GameActivity game = GameTestSupport.start(1);
		assertTrue(!game.isFinishing() && game.isNormal());
		return game;
	}

	/** Lets game and real time pass until the condition holds (the dialogs call the server). */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
			GameTestSupport.pause(20);
			GameTestSupport.pass(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** A row of a list or grid: the one shown, else one its adapter makes. */
	public static View row(AdapterView<?> list, int position) {
		GameTestSupport.pass(50);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(position, null, list);
	}

	/** Clicks a row of a list or grid, as a tap on it does. */
	public static void clickRow(AdapterView<?> list, int position) {
		View row = row(list, position);
		ShadowToast.reset();
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		GameTestSupport.pass(50);
	}

	/** Whether the game showed the message in its toast (US_Toast) since the last click. */
	public static boolean toasted(Context context, int message) {
		return ShadowToast.showedCustomToast(context.getString(message), R.id.tv_toast_bg);
	}

	public static String text(GameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	public static void click(GameActivity game, int id) {
		View view = game.findViewById(id);
		assertTrue(view.isShown());
		ShadowToast.reset();
		view.performClick();
		GameTestSupport.pass(50);
	}
}
