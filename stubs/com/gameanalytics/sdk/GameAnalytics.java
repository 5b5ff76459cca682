/*
 * Stand-in for the GameAnalytics SDK, which no registry here serves: it logs what it is given.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {

	private static final String TAG = "GameAnalytics";

	public static void setEnabledInfoLog(boolean flag) {
		Log.i(TAG, "setEnabledInfoLog " + flag);
	}

	public static void setEnabledVerboseLog(boolean flag) {
		Log.i(TAG, "setEnabledVerboseLog " + flag);
	}

	public static void configureAutoDetectAppVersion(boolean flag) {
		Log.i(TAG, "configureAutoDetectAppVersion " + flag);
	}

	public static void initialize(Activity activity, String gameKey, String secretKey) {
		// No session starts, unlike the real SDK's initialize.
		Log.i(TAG, "initialize " + gameKey + " " + secretKey);
	}
}
