/*
 * Shows AppLovin interstitials and tells the Unity game through NativeManager.FinishInterstial
 * once each one is over. doOnCreate must run first: it initializes the SDK, builds the one dialog
 * that every show reuses, and starts the first load. showAd then takes the loaded ad, or answers
 * at once when none is ready, and closing an ad loads the next one. All state is static, so at
 * most one loaded ad is held for the whole process.
 */
package jp.brisavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.player.UnityPlayer;

/**
 * Interstitial (splash) ads through AppLovin
 */
public class AppLovinHelper {

	private static final String TAG = "AppLovinHelper";

	private static AppLovinSdk sdk;
	private static AppLovinInterstitialAdDialog interstitialAd;

	/**
	 * The interstitial ready to show; null until one has loaded, and again once it is shown.
	 */
	private static AppLovinAd loadedAd;

	public static void doOnCreate(Activity activity) {
		Log.v(TAG, "doOnCreate()");

		AppLovinSdk.initializeSdk(activity);
		sdk = AppLovinSdk.getInstance(activity);
		interstitialAd = AppLovinInterstitialAd.create(sdk, activity);

		loadAd();
	}

	private static void loadAd() {
		sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				Log.d(TAG, "adReceived");
				loadedAd = ad;
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				Log.w(TAG, "failedToReceiveAd:" + errorCode);
			}
		});
	}

	public static void showAd(Activity activity, int count) {
		Log.d(TAG, "showAd:" + count);

		// With no ad to show, Unity is told at once so that the game never waits.
		if (loadedAd == null) {
			finishInterstitial();
			return;
		}

		AppLovinAd ad = loadedAd;
		// Cleared before showing, so a second showAd during this ad finds nothing and answers
		// Unity at once instead of showing the same ad again.
		loadedAd = null;

		interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(AppLovinAd ad) {
				Log.d(TAG, "adDisplayed");
			}

			@Override
			public void adHidden(AppLovinAd ad) {
				Log.d(TAG, "adHidden");
				finishInterstitial();
				// The next ad starts loading only after this one closes, so a showAd that comes
				// before that load completes answers Unity without an ad.
				loadAd();
			}
		});
		interstitialAd.showAndRender(ad);
	}

	private static void finishInterstitial() {
		// Same game object and method as SplashAdManager uses for a count of 1 or less.
		UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");
	}

	public static void doOnResume() {
		Log.v(TAG, "doOnResume()");
	}

	public static void doOnPause() {
		Log.v(TAG, "doOnPause()");
	}

	public static void doOnDestroy() {
		Log.v(TAG, "doOnDestroy()");

		interstitialAd = null;
		loadedAd = null;
	}
}
