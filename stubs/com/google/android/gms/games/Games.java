/*
 * Stand-in for Google Play games services (a sign-in service that is not to be had here): scores
 * are logged, and the screens are plain intents that an activity can be started with.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	private static final String TAG = "Games";

	private static void checkConnected(GoogleApiClient apiClient) {
		if (!apiClient.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}

	public static final class Leaderboards {

		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			checkConnected(apiClient);
			// Logged only; the real call sends the score to Play games services.
			Log.i(TAG, "submitScore " + leaderboardId + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			checkConnected(apiClient);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static final class Achievements {

		public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
			checkConnected(apiClient);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
