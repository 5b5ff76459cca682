/*
 * Runs the whole plugin surface once, in order, as a readable trace and not as a check: it asserts
 * nothing. It prints a marker before each step and routes Robolectric's log to stdout, so each
 * call's log lines appear under its marker. Ads are loaded and AppLovin is created before the
 * splash and reward steps, and the window size is set before the scene.
 */
package jp.brisavex.mathrunner;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import jp.brisavex.Advertising.AdvertisingManager;
import jp.brisavex.Advertising.SceneManager;

/**
 * The start: Robolectric, the Android host, launches the game screen; then this does what the
 * game's C# side does. Run it with `mvn -q test -Dtest=UnityHostExample`; the Log lines, and so
 * the result of each step, go to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	private static void step(String name) {
		System.out.println("---- " + name);
	}

	private static void printLatestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog shown: " + shadowOf(dialog).getTitle() + " / "
				+ shadowOf(dialog).getMessage());
	}

	@Test
	public void run() {
		// Set before the activity is built, so the launch's own log lines are printed too.
		ShadowLog.stream = System.out;

		step("Android launches UnityPlayerActivity");
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

		step("new CommonPlugin()");
		CommonPlugin plugin = new CommonPlugin();
		step("startLoadAd()");
		plugin.startLoadAd();
		step("AdvertisingManager.doOnCreateApplovin()");
		AdvertisingManager.doOnCreateApplovin();
		step("SceneManager.setWindowSize(640, 1136), setScene(0)");
		SceneManager.setWindowSize(activity, 640, 1136);
		SceneManager.setScene(activity, 0);

		step("showSplashAd(1)");
		plugin.showSplashAd(1);
		step("showSplashAd(2), then the player closes the ad");
		plugin.showSplashAd(2);
		// Idling lets the shown ad close, which sends FinishInterstial and loads the next ad.
		shadowOf(Looper.getMainLooper()).idle();

		step("canShowRewardVideo()");
		System.out.println("canShowRewardVideo: " + CommonPlugin.canShowRewardVideo());
		step("showRewardVideo(), then the video ends");
		plugin.showRewardVideo();
		shadowOf(Looper.getMainLooper()).idle();

		step("reportScore(\"1\", 120)");
		plugin.reportScore("1", 120);
		step("showLeaderBoard(1)");
		plugin.showLeaderBoard(1);
		step("showReviewPopup()");
		plugin.showReviewPopup();
		printLatestDialog();

		step("Back key");
		// Back shows the exit dialog, whose title and message are printed next.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		printLatestDialog();
	}
}
