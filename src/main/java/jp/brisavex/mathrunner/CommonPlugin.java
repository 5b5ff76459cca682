/*
 * Bridge object for the Unity side whose instance methods forward game requests to sharing,
 * rating, ads, leaderboard and permission helpers. The constructor stores the current Unity
 * activity in a static field that every method, including the static ones, reads. An instance must
 * therefore be created before canShowRewardVideo or the permission helpers are called. Several
 * entry points only log or do nothing at all.
 */
package jp.brisavex.mathrunner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

import jp.brisavex.Advertising.Providers.MovieAdsHelper;
import jp.brisavex.Advertising.SplashAdManager;
import jp.brisavex.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.brisavex.Social.RateApp;
import jp.brisavex.Social.ShareUtils;

public class CommonPlugin {

	private static final String TAG = "CommonPlugin";
	/**
	 * Static, so the latest CommonPlugin construction decides which activity all instances and
	 * static methods use.
	 */
	private static Activity activity;
	
	public CommonPlugin(){
		Log.d(TAG, "CommonPlugin");
		activity = UnityPlayer.currentActivity;
	}


	public void showCommonWebJPN() {
		String url = "";

		Log.d(TAG, "launchUrl:"+url);
		ShareUtils.launchUrl(activity, url);
	}

	public void showCommonWebUSA() {
		String url = "";

		Log.d(TAG, "launchUrl:"+url);
		ShareUtils.launchUrl(activity, url);
	}

	public void showReviewPopup() {
		Log.d(TAG, "showReviewPopup");
		RateApp.showRateDialog(activity);
	}

	public void startLoadAd() {
		// Start loading ADs
		Log.v("LOADADS", "LoadAds() - plugin");
		UnityPlayerActivity.LoadAds();
	}


	public void reportToFacebookAnalytic(String eventName) {
		Log.d(TAG, "reportAnalytic:"+eventName);
	}

	public void reportToFlurry(String eventName) {
	}

	public void launchTwitterWithMessage(String message) {
		Log.d(TAG, "launchTwitterWithMessage:"+message);
		ShareUtils.launchTwitterWithMessage(activity, message);
	}

	
	public void launchTwitterWithImage(String message, String imagePath) {
		Log.d(TAG, "launchTwitterWithMessage:"+message);

		// Only WRITE_EXTERNAL_STORAGE is checked, through permissionCheckExternalStorage.
		if (permissionCheckExternalStorage() == PackageManager.PERMISSION_GRANTED) {
			//許可済み
			ShareUtils.launchTwitterWithImage(activity, message, imagePath);
		}else{



			if (permissionCheckExternalStorage() == PackageManager.PERMISSION_DENIED) {
				//未許可なので許可を促す
				requestPermissionExternalStorage();
			}else {

				ShareUtils.launchTwitterWithImage(activity, message, imagePath);
			}

		}
	}

	public void showExitAd() {
	}

	public void showLeaderBoard(int leaderboardId) {
		Log.d(TAG, "showLeaderBoard:" + leaderboardId);
		GooglePlayServicesManager.showWorldLeaderboard(activity);
	}

	public void reportScore(String leaderboadId, int ranking) {

		Log.d(TAG, "reportScore:" + leaderboadId + ":" + ranking);
		// The string id is parsed as the mode, so "2" picks leaderboard mode 2. A non-numeric id
		// throws NumberFormatException.
		GooglePlayServicesManager.pushAcomplishements(activity, ranking,
				(Integer.parseInt(leaderboadId)));
	}

	public void reportScore(int leaderboadId, int ranking) {
		GooglePlayServicesManager.pushAcomplishements(activity, ranking,
				leaderboadId);
	}

	public void updateAd(int adId) {
		Log.d(TAG, "updateAd:" + adId);
	}

	public void showOptionalAdRank() {
		Log.d(TAG, "showOptionalAdRank");
	}

	public void showOptionalAd(int adId) {
		Log.d(TAG, "showOptionalAd:" + adId);
	}

	public void showRewardVideo() {
		MovieAdsHelper.ShowMovieAds(activity);
	}

	public void reportGDPRAnalytic(int level) {
		// Only level 1 writes anything: it sets gdpr_accepted once in this activity's own
		// preferences. Every level is logged.
		if(level==1) {
			SharedPreferences pref=activity.getPreferences(Context.MODE_PRIVATE);
			if(!pref.getBoolean("gdpr_accepted",false)) {
				SharedPreferences.Editor edit=pref.edit();
				edit.putBoolean("gdpr_accepted",true);
				// commit writes synchronously, unlike the apply calls used elsewhere.
				edit.commit();
			}
		}
		Log.d("GDPR", "GDPRAnalttic:" + level);

	}

	public void reportGDPRAds(int level) {
		Log.d("GDPR", "GDPRAds:" + level);
	}

	/**
	 * Static, so it depends on a CommonPlugin having been constructed to set activity.
	 */
	public static boolean canShowRewardVideo() {
		return MovieAdsHelper.IsCanShowMovieAds(activity);
	}

	public void showSplashAd(int type) {
		Log.d(TAG, "showSplashAd:"+type);
		SplashAdManager.showOptionalAd(activity, type);
	}
	public void vibrateSuperLight() {
	}

	public void vibrateLight() {
	}

	public void vibrateLightLong() {
	}

	/**
	 * Returns false when the permission is already granted, and true when the system dialog was
	 * requested. The user's answer arrives later through the activity's permission-result callback
	 * with request code 999.
	 */
	public static boolean requestPermissionExternalStorage(){
		Log.d(TAG, "requestPermissionExternalStorage: ... ");

		if(permissionCheckExternalStorage() == PackageManager.PERMISSION_GRANTED ){

			Log.d(TAG, "requestPermissionExternalStorage:許可 済");
			return false;// 許可されているので不要
		}

		//許可されていない	
		// パミッションの許可ダイアログ表示
		ActivityCompat.requestPermissions(
				activity,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
				MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);

		Log.d(TAG, "requestPermissionExternalStorage:問い合わせ");
		return true;

	}




	private static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 999;
	/**
	 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the write permission
	 * only.
	 */
	public static int permissionCheckExternalStorage(){
		return ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
	}
	
	
}
