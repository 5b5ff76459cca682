/*
 * Starts Flurry analytics with logging on and the key from the Flurry_Key string resource. A
 * session opens in doOnStart and closes in doOnStop, so those calls must follow the activity's
 * start and stop, and doOnCreate has to run before the first doOnStart.
 */
package jp.brisavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import jp.brisavex.mathrunner.R;

/**
 * Flurry analytics: started once with the game's key, one session per visible activity
 */
public class FlurryHelper {

	private static final String TAG = "FlurryHelper";

	public static void doOnCreate(Activity activity) {
		Log.v(TAG, "doOnCreate()");

		new FlurryAgent.Builder()
				.withLogEnabled(true)
				.build(activity, activity.getString(R.string.Flurry_Key));
	}

	public static void doOnStart(Activity activity) {
		Log.v(TAG, "doOnStart()");
		FlurryAgent.onStartSession(activity);
	}

	public static void doOnStop(Activity activity) {
		Log.v(TAG, "doOnStop()");
		FlurryAgent.onEndSession(activity);
	}
}
