/*
 * Stand-in for the Tenjin SDK, which no registry here serves: it logs what it is given and sends
 * nothing.
 */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {

	private static final String TAG = "TenjinSDK";

	private static TenjinSDK instance;

	private final String apiKey;

	private TenjinSDK(String apiKey) {
		this.apiKey = apiKey;
	}

	/**
	 * The context goes unused here, unlike in the real SDK.
	 */
	public static TenjinSDK getInstance(Context context, String apiKey) {
		if (instance == null || !instance.apiKey.equals(apiKey)) {
			instance = new TenjinSDK(apiKey);
		}
		return instance;
	}

	public void connect() {
		Log.i(TAG, "connect " + apiKey);
	}
}
