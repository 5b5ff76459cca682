/*
 * Checks the Play Games layer through CommonPlugin and GooglePlayServicesManager, with sign-in
 * decided by the GameHelper.signInSucceeds switch. Scores are kept locally every time but
 * submitted only while signed in. Leaderboards and achievements open with their request codes, or
 * fall back to sign-in or an alert. A failed sign-in stops later automatic attempts until one
 * succeeds.
 */
package jp.brisavex.Social.GooglePlayServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.example.games.basegameutils.GameHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.brisavex.GameTestBase;
import jp.brisavex.mathrunner.R;

public class GooglePlayServicesTest extends GameTestBase {

	private void signIn() {
		GameHelper.signInSucceeds = true;
		GooglePlayServicesManager.beginUserInitiatedSignIn();
		assertTrue(GooglePlayServicesManager.isSignedIn());
	}

	/**
	 * The last stored score in the DefaultOutbox preferences, or -1 when none was stored.
	 */
	private long keptScore() {
		return activity.getSharedPreferences("DefaultOutbox", Context.MODE_PRIVATE)
				.getLong("leaderboard_world_ranking", -1);
	}

	/**
	 * Counts submissions logged under the Games tag as "submitScore <leaderboard> <score>".
	 */
	private int submitted(String leaderboard, long score) {
		return countLogged("Games", "submitScore " + leaderboard + " " + score);
	}

	@Test
	public void scoreIsKeptAndSubmittedToTheModesLeaderboardWhenSignedIn() {
		plugin.reportScore("1", 120);
		assertEquals(120, keptScore());
		assertEquals(0, submitted("LEADERBOARD_ID_MODE_1", 120));

		signIn();
		plugin.reportScore("1", 130);
		// A mode may come as a string or as an int, and both map to the same per-mode leaderboard
		// id.
		plugin.reportScore(3, 140);
		assertEquals(1, submitted("LEADERBOARD_ID_MODE_1", 130));
		assertEquals(1, submitted("LEADERBOARD_ID_MODE_3", 140));

		// Mode 4 has no leaderboard: the score is still kept, but no submission, not even one with
		// a null id, is logged.
		plugin.reportScore(4, 150);
		assertEquals(150, keptScore());
		assertEquals(0, countLogged("Games", "submitScore null 150"));

		GooglePlayServicesManager.reportScore(activity, "board", 160);
		assertEquals(1, submitted("board", 160));
		assertEquals(160, keptScore());
	}

	@Test
	public void leaderboardsAskForSignInThenOpen() {
		ShadowActivity shadow = shadowOf(activity);
		plugin.showLeaderBoard(1);
		// Signed out, no screen opens and a user-initiated sign-in starts instead.
		assertNull(shadow.getNextStartedActivityForResult());
		assertEquals(1, countLogged("GooglePlayServicesMng", "beginUserInitiatedSignIn()"));

		signIn();
		plugin.showLeaderBoard(1);
		assertEquals(333, shadow.getNextStartedActivityForResult().requestCode);
		GooglePlayServicesManager.showLeaderboards(activity);
		assertEquals(222, shadow.getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void achievementsAlertWhileSignedOut() {
		GooglePlayServicesManager.showAchievements(activity);
		assertEquals(activity.getString(R.string.achievements_not_available),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		signIn();
		GooglePlayServicesManager.showAchievements(activity);
		assertEquals(111, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void failedSignInIsRememberedUntilOneSucceeds() {
		// The automatic sign-in at launch fails because the switch is false, and the error is
		// kept.
		assertEquals(1, countLogged("GooglePlayServicesMng", "Trying to show the login window..."));
		assertTrue(GooglePlayServicesManager.hasSignInError());

		close();
		launch();
		// Still one attempt after the relaunch: the remembered error makes this launch skip the
		// login window.
		assertEquals(1, countLogged("GooglePlayServicesMng", "Trying to show the login window..."));
		assertEquals(1, countLogged("GooglePlayServicesMng", "The login was skipped the first time..."));
		assertFalse(GooglePlayServicesManager.isSignedIn());

		signIn();
		assertFalse(GooglePlayServicesManager.hasSignInError());
		close();
		GameHelper.signInSucceeds = false;
		launch();
		assertEquals(2, countLogged("GooglePlayServicesMng", "Trying to show the login window..."));
	}
}
