/*
 * Part of the stand-in for the AppLovin SDK (an ad service whose package needs Play services that
 * are not served here). A blank ad loads at once; nothing reaches a network.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

	private static AppLovinSdk instance;

	private final AppLovinAdService adService = new AppLovinAdService();

	public static void initializeSdk(Context context) {
		Log.i("AppLovinSdk", "initializeSdk");
		getInstance(context);
	}

	/**
	 * The context goes unused, unlike the SDK, which reads its key from the app.
	 */
	public static AppLovinSdk getInstance(Context context) {
		if (instance == null) {
			instance = new AppLovinSdk();
		}
		return instance;
	}

	public AppLovinAdService getAdService() {
		return adService;
	}
}
