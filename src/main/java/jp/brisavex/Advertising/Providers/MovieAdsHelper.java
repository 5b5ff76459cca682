/*
 * Plays AppLovin rewarded videos and reports each outcome to the Unity game as
 * NativeManager.FinishMovieAds, with "1" for a reward and "0" otherwise. doOnCreate creates the
 * one rewarded object and preloads a video, and ShowMovieAds plays that video when it is ready.
 * The reward callback sets the shared flag; the hide callback reports the flag and preloads the
 * next video.
 */
package jp.brisavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

/**
 * Rewarded video ads through AppLovin
 */
public class MovieAdsHelper {

	private static final String TAG = "MovieAdsHelper";

	private static AppLovinIncentivizedInterstitial rewardedVideo;

	/**
	 * Whether the video being shown earned its reward; reported to Unity when it closes.
	 */
	private static boolean rewarded;

	public static void doOnCreate(Activity activity) {
		Log.v(TAG, "doOnCreate()");

		rewardedVideo = AppLovinIncentivizedInterstitial.create(activity);
		loadMovieAds();
	}

	private static void loadMovieAds() {
		rewardedVideo.preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				Log.d(TAG, "adReceived");
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				Log.w(TAG, "failedToReceiveAd:" + errorCode);
			}
		});
	}

	public static boolean IsCanShowMovieAds(Activity activity) {
		// Before doOnCreate rewardedVideo is null, so this returns false and ShowMovieAds reports
		// "0" at once.
		return rewardedVideo != null && rewardedVideo.isAdReadyToDisplay();
	}

	public static void ShowMovieAds(Activity activity) {
		Log.d(TAG, "ShowMovieAds");

		// With no video to show, Unity is told at once, without a reward.
		if (!IsCanShowMovieAds(activity)) {
			finishMovieAds(false);
			return;
		}

		// Reset on every show so an earlier reward can't carry over; only a reward verified before
		// adHidden fires is reported.
		rewarded = false;
		rewardedVideo.show(activity, new AppLovinAdRewardListener() {
			@Override
			public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
				Log.d(TAG, "userRewardVerified");
				rewarded = true;
			}
		}, null, new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(AppLovinAd ad) {
				Log.d(TAG, "adDisplayed");
			}

			@Override
			public void adHidden(AppLovinAd ad) {
				Log.d(TAG, "adHidden");
				finishMovieAds(rewarded);
				loadMovieAds();
			}
		});
	}

	private static void finishMovieAds(boolean earned) {
		UnityPlayer.UnitySendMessage("NativeManager", "FinishMovieAds", earned ? "1" : "0");
	}
}
