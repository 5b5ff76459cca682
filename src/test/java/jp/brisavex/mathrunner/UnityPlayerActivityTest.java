/*
 * Tests UnityPlayerActivity as host of the Unity player. It covers start-up (a full-screen Unity
 * view, analytics, and a launch counter kept only when online) and the passing of each lifecycle
 * step to Unity, AppLovin, Flurry and Play Games. It also covers the delayed Tenjin connection,
 * input injection, the back-key exit dialog and GDPR storage. Each test starts from the launch
 * GameTestBase already did and checks log lines under each component's tag.
 */
package jp.brisavex.mathrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Locale;

import jp.brisavex.GameTestBase;
import jp.brisavex.Social.GooglePlayServices.GooglePlayServicesManager;

public class UnityPlayerActivityTest extends GameTestBase {

	@Test
	public void startShowsUnityFullscreenAndCountsOnlineLaunchOnce() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(1, countLogged("GameAnalytics",
				"initialize GAMEANALYTICS_GAME_KEY GAMEANALYTICS_SECRET_KEY"));
		// An online launch adds one to LaunchCount in the NewsPopUp preferences.
		assertEquals(1, activity.getSharedPreferences("NewsPopUp", Activity.MODE_PRIVATE)
				.getInt("LaunchCount", 0));

		close();
		launch();
		// A second launch in the same test leaves the count at 1.
		assertEquals(1, activity.getSharedPreferences("NewsPopUp", Activity.MODE_PRIVATE)
				.getInt("LaunchCount", 0));
	}

	@Test
	public void offlineLaunchIsNotCounted() {
		close();
		// The first launch already counted, so the preferences are cleared before the offline
		// launch.
		activity.getSharedPreferences("NewsPopUp", Activity.MODE_PRIVATE).edit().clear().commit();
		ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next launch counts as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		launch();
		assertEquals(0, activity.getSharedPreferences("NewsPopUp", Activity.MODE_PRIVATE)
				.getInt("LaunchCount", 0));
	}

	@Test
	public void lifecycleReachesUnityAdsAndPlayGames() {
		assertEquals(1, countLogged("Unity", "resume"));
		assertEquals(1, countLogged("FlurryHelper", "doOnStart()"));
		assertEquals(1, countLogged("AppLovinHelper", "doOnResume()"));
		assertEquals(1, countLogged("GooglePlayServicesMng", "doOnStart()"));
		// The automatic sign-in at launch has already failed, since signInSucceeds is false.
		assertTrue(GooglePlayServicesManager.hasSignInError());
		// Request code 9001 with a cancel result is passed on to the Play Games manager.
		activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(1, countLogged("GooglePlayServicesMng", "doOnActivityResult()"));

		assertEquals(0, countLogged("TenjinSDK", "connect TENJIN_API_KEY"));
		// Tenjin connects only after a delay on the main looper, so its line appears after a
		// second of idling and not at launch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, countLogged("TenjinSDK", "connect TENJIN_API_KEY"));

		controller.pause();
		assertEquals(1, countLogged("Unity", "pause"));
		assertEquals(1, countLogged("AppLovinHelper", "doOnPause()"));
		controller.stop();
		assertEquals(1, countLogged("FlurryHelper", "doOnStop()"));
		assertEquals(1, countLogged("GooglePlayServicesMng", "doOnStop()"));
		controller.destroy();
		assertEquals(1, countLogged("Unity", "quit"));
		assertEquals(1, countLogged("AppLovinHelper", "doOnDestroy()"));
		assertEquals(1, countLogged("GooglePlayServicesMng", "doOnDestroy()"));
		// Relaunched so that the @After close has a live activity to pause, stop and destroy.
		launch();
	}

	@Test
	public void inputGoesToUnityAndItsAnswerIsReturned() {
		long now = SystemClock.uptimeMillis();
		MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
		MotionEvent motion = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1f, 1f, 0);
		motion.setSource(InputDevice.SOURCE_JOYSTICK);
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
		KeyEvent chars = new KeyEvent(now, "ab", 0, 0);

		assertTrue(activity.onTouchEvent(touch));
		assertTrue(activity.onGenericMotionEvent(motion));
		assertTrue(activity.dispatchKeyEvent(down));
		assertTrue(activity.dispatchKeyEvent(up));
		assertTrue(activity.dispatchKeyEvent(chars));
		for (Object event : new Object[] {touch, motion, down, up, chars}) {
			// Each event reaches Unity exactly once, and true is returned to Android for it.
			assertEquals(1, countLogged("Unity", "injectEvent " + event));
		}
	}

	private AlertDialog pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backAsksToExitInJapaneseOnlyForJaJp() {
		Locale.setDefault(Locale.JAPAN);
		assertEquals("終了", shadowOf(pressBack()).getTitle());
		// Only ja_JP gets the Japanese title; plain ja falls back to English.
		Locale.setDefault(new Locale("ja"));
		assertEquals("Exit Application", shadowOf(pressBack()).getTitle());

		Locale.setDefault(Locale.US);
		// onBackPressed shows the same dialog as the key event.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Application", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleMainLooper();
		// The negative button only closes the dialog; the positive one finishes the activity.
		assertFalse(activity.isFinishing());
		pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gdprLevelOneIsStoredOthersOnlyLogged() {
		// Only level 1 stores gdpr_accepted, in the activity's own preferences; level 2 leaves it
		// absent.
		plugin.reportGDPRAnalytic(2);
		assertFalse(activity.getPreferences(Context.MODE_PRIVATE).contains("gdpr_accepted"));
		plugin.reportGDPRAnalytic(1);
		assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("gdpr_accepted", false));
	}
}
