/*
 * Part of the stand-in for the AppLovin SDK (an ad service whose package needs Play services that
 * are not served here). A blank ad loads at once; nothing reaches a network.
 */
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {

	private AppLovinAdDisplayListener displayListener;

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		displayListener = listener;
	}

	/** Shown at once; the player closes it on a later turn of the main thread. */
	public void showAndRender(final AppLovinAd ad) {
		displayListener.adDisplayed(ad);
		// Nothing is drawn; the real dialog shows the ad in its own window.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				displayListener.adHidden(ad);
			}
		});
	}
}
