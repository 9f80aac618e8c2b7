/*
 * Sets up the device, launches the manifest's launcher activity, and pumps the main looper while
 * background threads answer. It then draws the decor view, and each dialog still showing, into PNG
 * files. Native graphics mode is needed so the bitmaps hold real pixels. File 1 is the screen;
 * later files are numbered 2, 3 and so on, in the order ShadowDialog recorded the dialogs.
 */
package cn.solleno.goblinTD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import cn.elromex.amf.server.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The README's start command, not a test (surefire's default includes leave it out): starts the
 * game server stand-in on 127.0.0.1:18765, launches the manifest's launcher activity under
 * Robolectric on an 800x480 landscape device on Wi-Fi, and saves a screenshot of the screen it
 * shows, and of each dialog it then shows over it, under target/screens/.
 */
@RunWith(GoblinTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

	@Test
	public void run() throws Exception {
		GameServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// the device: its IMEI, and Wi-Fi, on which the game offers its downloads
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));

		// The launcher intent is read from the manifest, so this run follows whichever activity
		// the manifest declares as launcher.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
		// the notice and the update check answer from the server in their own threads
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		File folder = new File("target/screens");
		folder.mkdirs();
		View screen = activity.getWindow().getDecorView();
		save(draw(screen, null), new File(folder, "1-" + type.getSimpleName() + ".png"));
		int n = 2;
		// getShownDialogs also returns dismissed dialogs, so only those still showing are saved; n
		// advances only on a save, so the numbering has no gaps.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing())
				save(draw(screen, dialog.getWindow().getDecorView()), new File(folder, n++ + "-dialog.png"));
		}
	}

	/** The screen, and over it dimmed the dialog's window, centred. */
	private static Bitmap draw(View screen, View dialog) {
		// The size comes from the laid-out decor view; a view with zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog != null) {
			// Black at alpha 128 darkens the screen by about half under the dialog.
			canvas.drawColor(Color.argb(128, 0, 0, 0));
			// Centres the dialog: for example, an 800 px wide screen and a 600 px wide dialog give
			// a shift of 100 px.
			canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
			dialog.draw(canvas);
		}
		return bitmap;
	}

	private static void save(Bitmap bitmap, File file) throws Exception {
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file.getAbsolutePath());
	}
}
