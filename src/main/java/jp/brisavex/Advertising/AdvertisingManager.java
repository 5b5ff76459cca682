/*
 * Relays the host activity's lifecycle callbacks to the ad and analytics helpers through static
 * pass-through methods, one per callback. doOnCreate keeps the activity in a static field that
 * doOnCreateApplovin later reads, so the two must run in that order. It also shows a localized
 * exit confirmation.
 */
package jp.brisavex.Advertising;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Locale;

import jp.brisavex.Advertising.Providers.AppLovinHelper;
import jp.brisavex.Advertising.Providers.FlurryHelper;
import jp.brisavex.Advertising.Providers.MovieAdsHelper;

/**
 * Forwards the activity lifecycle events to the advertising SDKs
 */
public class AdvertisingManager {

	private static final String TAG = "GoodiaAdvertising";

	/**
	 * Null until doOnCreate runs; afterwards it holds the last activity passed in for as long as
	 * the class stays loaded.
	 */
	private static Activity _activity;

	public static void doOnCreate(Activity activity,
			FrameLayout mFrameLayout) {

		Log.v(TAG, "doOnCreate()");

		_activity = activity;

		// The full-screen layout for the ads, over the game's view
		SceneManager.doOnCreate(activity, mFrameLayout);

		//Optional ad
		SplashAdManager.doOnCreate(activity);

		FlurryHelper.doOnCreate(activity);
	}

	/**
	 * If this is called before doOnCreate, both helpers receive null.
	 */
	public static void doOnCreateApplovin() {
		AppLovinHelper.doOnCreate(_activity);
		MovieAdsHelper.doOnCreate(_activity);
	}

	public static void doOnStart(Activity activity) {
		Log.v(TAG, "doOnStart()");

		FlurryHelper.doOnStart(activity);
	}

	public static void doOnResume(Activity activity) {
		Log.v(TAG, "doOnResume()");

		AppLovinHelper.doOnResume();
	}

	public static void doOnPause(Activity activity) {
		Log.v(TAG, "doOnPause()");

		BannerManager.doOnPause(activity);

		AppLovinHelper.doOnPause();

	}

	public static void doOnStop(Activity activity) {
		Log.v(TAG, "doOnStop()");

		FlurryHelper.doOnStop(activity);

	}

	public static void doOnDestroy(Activity activity) {
		Log.v(TAG, "doOnDestroy()");

		BannerManager.doOnDestroy(activity);

		AppLovinHelper.doOnDestroy();
	}

	public static void doOnRestart(Activity activity) {
		Log.v(TAG, "doOnRestart()");
	}

	public static void doOnBackPressed(Activity activity) {
		Log.v(TAG, "doOnBackPressed()");

	}

	public static void showExitDialog(final Activity activity) {

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		Locale locale = Locale.getDefault();

		// Exact language-and-country match: ja_JP gets the Japanese text, while ja with any other
		// country, or with none, falls to English, unlike the language-only isJapaneseLanguage
		// checks.
		if (locale.equals(Locale.JAPAN)) {
			alert.setTitle("終了");
			alert.setMessage("アプリを終了しますか？");

			alert.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			});

			// The empty listener still closes the dialog, since AlertDialog dismisses itself on a
			// button click; the activity keeps running.
			alert.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		} else {
			alert.setTitle("Exit Application");
			alert.setMessage("Are you sure?");

			alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			});

			alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		}
		// Each call builds and shows a new dialog, so repeated calls can stack several dialogs.
		alert.create().show();
	}


	public static void doOnWindowFocusChanged(Activity activity, boolean hasFocus) {

	}

}
