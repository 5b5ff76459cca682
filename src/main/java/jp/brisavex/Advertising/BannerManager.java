/*
 * Builds a banner container and answers a locale question for the ad code; its create, pause and
 * destroy hooks only log or do nothing.
 */
package jp.brisavex.Advertising;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BannerManager {

	private static final String TAG = "BannerManager";

	public static void doOncreate(Activity activity,
			FrameLayout mFrameLayout) {

		Log.v(TAG, "doOnCreate()");

	}

	public static RelativeLayout getView(Activity activity){

		// Each call makes a fresh, unattached layout; the caller must add it to a parent, and the
		// bottom and center-horizontal rules below only take effect when that parent is a
		// RelativeLayout.
		RelativeLayout _bannerLayout = new RelativeLayout(activity);

		_bannerLayout.setContentDescription("bannerLayout");

		// -- BannerLayout DisplayMetrics --

		RelativeLayout.LayoutParams _params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
				);

		_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); //base on bottom plot
		_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		_bannerLayout.setLayoutParams(_params);

		return _bannerLayout;
	}

	public static boolean isJapaneseLanguage(Activity activity){

		boolean _isJapanese = false;

		Configuration config = activity.getResources().getConfiguration();

		String str = config.locale.getLanguage();
		// Compares only the language code, so ja_JP and ja with any other region both return true.
		if(str.equals("ja")){

			_isJapanese = true;

			Log.d(TAG, "日本語");
		}

		return _isJapanese;
	}

	public static void doOnDestroy(Activity activity) {

	}

	public static void doOnPause(Activity activity) {

	}

}
