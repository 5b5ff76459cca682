/*
 * Part of the stand-in for the AppLovin SDK (an ad service whose package needs Play services that
 * are not served here). A blank ad loads at once; nothing reaches a network.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * Both arguments are ignored here, unlike the real SDK.
 */
public class AppLovinInterstitialAd {

	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
		return new AppLovinInterstitialAdDialog();
	}
}
