/*
 * Part of the stand-in for the AppLovin SDK (an ad service whose package needs Play services that
 * are not served here). A blank ad loads at once; nothing reaches a network.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {

	private AppLovinAd loadedAd;

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
		// Unlike the AppLovin SDK, which loads over the network and calls back later, this gives a
		// blank ad to adReceived at once, inside preload.
		loadedAd = new AppLovinAd() {
		};
		listener.adReceived(loadedAd);
	}

	public boolean isAdReadyToDisplay() {
		return loadedAd != null;
	}

	/** Shown at once; the video plays to its end, earning the reward, then the player closes it. */
	public void show(Context context, final AppLovinAdRewardListener rewardListener,
			AppLovinAdVideoPlaybackListener playbackListener,
			final AppLovinAdDisplayListener displayListener) {
		final AppLovinAd ad = loadedAd;
		loadedAd = null;
		displayListener.adDisplayed(ad);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				rewardListener.userRewardVerified(ad, Collections.<String, String>emptyMap());
				displayListener.adHidden(ad);
			}
		});
	}
}
