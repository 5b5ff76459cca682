/*
 * launch gives each test a freshly set-up UnityPlayerActivity and a new CommonPlugin. close drives
 * pause, stop and destroy, then restores the sign-in switch and the default locale that tests
 * change. The helpers read Robolectric's recorded log, which keeps growing across close and launch
 * inside one test, so their counts are cumulative.
 */
package jp.brisavex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.example.games.basegameutils.GameHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import jp.brisavex.mathrunner.CommonPlugin;
import jp.brisavex.mathrunner.UnityPlayerActivity;

/**
 * Launches the game screen as Android does and creates the plugin as the game's C# side does. The
 * project keeps its state in statics, so each test ends with the activity destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected ActivityController<UnityPlayerActivity> controller;
	protected UnityPlayerActivity activity;
	protected CommonPlugin plugin;
	/**
	 * Captured when the test instance is built, before any test changes it, so close can put it
	 * back.
	 */
	private final Locale locale = Locale.getDefault();

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		activity = controller.get();
		plugin = new CommonPlugin();
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
		GameHelper.signInSucceeds = false;
		Locale.setDefault(locale);
	}

	protected static void idleMainLooper() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static int countLogged(String tag, String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) count++;
		}
		return count;
	}

	/** How often the game was sent this message through UnitySendMessage. */
	protected static int sentToGame(String method, String message) {
		// Matches the exact line logged under the Unity tag, e.g. "UnitySendMessage(NativeManager,
		// FinishMovieAds, 1)" for a rewarded video.
		return countLogged("Unity", "UnitySendMessage(NativeManager, " + method + ", " + message + ")");
	}
}
