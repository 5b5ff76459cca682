/*
 * Host activity for the Unity player. It forwards input, focus, configuration and lifecycle events
 * to the player and to the advertising and Google Play services managers. onCreate sets up the
 * fullscreen immersive window, initializes game analytics from string resources, bumps a launch
 * counter when online and logs the app's signing-certificate digests. It then hands control to
 * GooglePlayServicesManager.doOnCreate, and start, stop, destroy and activity results reach that
 * manager in matching order. Ads are not created here but on the first call to the static LoadAds,
 * with the static activity field set in onCreate.
 */
package jp.brisavex.mathrunner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.gameanalytics.sdk.GameAnalytics;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jp.brisavex.Advertising.AdvertisingManager;
import jp.brisavex.Social.GooglePlayServices.GooglePlayServicesManager;

public class UnityPlayerActivity extends Activity {

	private static final String TAG = "UnityPlayerActivity";

	// Setup Unity Player
	protected UnityPlayer mUnityPlayer;

	// Current Activity
	private static UnityPlayerActivity activity = null;

	/**
	 * Guards LoadAds so that AdvertisingManager.doOnCreate runs at most once per onCreate, which
	 * resets it to false.
	 */
	private static boolean loadAds = false;

	private static boolean isEU = false;
	private static boolean checkShowGDPR = false;


	@Override protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// LoadAds is static and needs this reference, so it may only be called after onCreate has
		// run.
		activity = this;


		requestWindowFeature(Window.FEATURE_NO_TITLE);

		loadAds = false;

		// Original game start
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mUnityPlayer = new UnityPlayer(this);
		// The player setting defaults to true when absent.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		View decorView = getWindow().getDecorView();
		// Hide the status bar.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE ;

		// SYSTEM_UI_FLAG_IMMERSIVE keeps the bars hidden until the user swipes from an edge.
		decorView.setSystemUiVisibility(uiOptions);
		
		mUnityPlayer.getSettings().getInt("gles_mode", 1);
		
		setContentView(mUnityPlayer.getView());
		mUnityPlayer.requestFocus();

		// Set gaming analytics
		GameAnalytics.setEnabledInfoLog(true);
		GameAnalytics.setEnabledVerboseLog(true);
		GameAnalytics.configureAutoDetectAppVersion(true);
		GameAnalytics.initialize(activity,
                activity.getResources().getString(R.string.GameAnalytics_App_Key),
                activity.getResources().getString(R.string.GameAnalytics_Hash_Key));


		if (isOnline()) {
			Log.d(TAG, "online");

			SharedPreferences pref = getSharedPreferences(
					"NewsPopUp",
					Activity.MODE_PRIVATE);
			// The counter only grows while below 1. The first online launch moves it from 0 to 1
			// and it stays 1 afterwards, and offline launches never touch it.
			int count = pref.getInt("LaunchCount", 0);
			if (count < 1) {
				SharedPreferences.Editor editor = pref.edit();
				if(editor != null) {
					editor.putInt("LaunchCount", count + 1);
					editor.apply();
				}
			}
		}

		// Log the signing key hash
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			// Each signing certificate gets its own SHA-1 digest, encoded in Base64 and logged.
			for (Signature signature : info.signatures) {
				// One digest per signing certificate. Base64.DEFAULT ends the logged value with a
				// newline.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i("Facebook Hashkey", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
			}
		} catch (NoSuchAlgorithmException e) {
			Log.e("Facebook Hashkey", "printHashKey()", e);
		} catch (Exception e) {
			Log.e("Facebook Hashkey", "printHashKey()", e);
		}

		// Called last, after the window and player exist, so the manager can use this activity.
		GooglePlayServicesManager.doOnCreate(this);
	}

	public static void LoadAds() {
		if(!loadAds) {
			loadAds = true;

			Log.v("LOADADS", "LoadAds()");
			
			// The decor view is cast to FrameLayout and used as the container the ads are attached
			// to.
			AdvertisingManager.doOnCreate(activity,
					(FrameLayout) activity.getWindow().getDecorView());
		}
	}

	@Override protected void onDestroy ()
	{
		// The player is stopped before the managers are torn down, and
		// GooglePlayServicesManager.doOnDestroy clears its helper and outbox.
		mUnityPlayer.quit();
		AdvertisingManager.doOnDestroy(this);
		GooglePlayServicesManager.doOnDestroy(this);
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();

		mUnityPlayer.pause();

		AdvertisingManager.doOnPause(this);

	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();

		AdvertisingManager.doOnResume(this);


		// Tenjin
		TenjinSDK instance = TenjinSDK.getInstance(this,
				getResources().getString(R.string.Tenjin_Key));

		// Connect after a short delay
		new Handler().postDelayed(new Runnable()
		{
			@Override public void run()
			{
				instance.connect();
			}
		}, 1000);

	}

	@Override protected void onStart() {
		super.onStart();
		AdvertisingManager.doOnStart(this);
		GooglePlayServicesManager.doOnStart(this);
	}

	@Override protected void onStop() {
		// The managers are stopped before super.onStop, and GooglePlayServicesManager persists its
		// outbox here.
		AdvertisingManager.doOnStop(this);
		GooglePlayServicesManager.doOnStop(this);
		super.onStop();
	}
	
	// This ensures the layout will be correct.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events go straight to Unity. The others go through normal dispatch
		// and reach onKeyDown or onKeyUp, which inject them.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
		{
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown");

        // Back is consumed here to show the exit dialog and is never passed to Unity. All other
        // keys are injected.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AdvertisingManager.showExitDialog(this);
            return true;

        } else {
            return mUnityPlayer.injectEvent(event);
        }
    }

	@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	@Override public void onNewIntent(Intent intent) {
		// Keep the latest intent available through getIntent().
		super.onNewIntent(intent);
		setIntent(intent);
	}
	
	// Quit Unity
	@Override public void onBackPressed()
	{
		Log.d(TAG, "onBackPressed");
		
		AdvertisingManager.showExitDialog(this);

		// super.onBackPressed() is not called, so the Activity is not finished here.
	}
	
	@Override protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Lets the game helper handle results such as sign-in resolution.
		GooglePlayServicesManager.doOnActivityResult(requestCode, responseCode, intent);
	}
	
	///////////////////////////////
	/////////// Helpers ///////////
	///////////////////////////////
	
	private String getAppName(String str) {
		Log.d(TAG, "title:"+ str);
		// The title must contain 「, or strsA[1] throws ArrayIndexOutOfBoundsException. For
		// example, "新作「Run」登場" gives "Run", the text between the first 「 and the next 」.
		String[] strsA = str.split("「");
		String[] strsB = strsA[1].split("」");
		Log.d(TAG, "strsB[0]:"+ strsB[0]);
		return strsB[0];
	}

	private boolean checkInstalled(String Bid){

		//パッケージマネージャを取得
		PackageManager pm = getPackageManager();

		//アプリ情報の一覧を取得
		List<ApplicationInfo> applicationList = pm.getInstalledApplications(0);
		// Linear scan over every installed application, and a null id always yields false.
		for(Iterator<ApplicationInfo> i = applicationList.iterator();i.hasNext();){
			ApplicationInfo ai = i.next();
			if (Bid != null) {
				if(Bid.equals(ai.packageName)){
					//アプリはインストールされている
					return true;
				}
			}
		}

		//アプリはインストールされていない
		return false;
	}

	public boolean isOnline() {
		boolean result = false;
		// 利用可能かチェックする
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// アクティブなネットワークの接続状況を取得する
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		// Null means no active network. Only Wi-Fi and mobile count as online, so other connection
		// types return false.
		if (activeNetInfo != null) {
			// 無線接続・有線接続を確認する
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
					|| activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// アクティブなネットワークがある場合
				result = true;
				Log.d("myTag", "NetworkInfo:"+activeNetInfo.getTypeName());
			}
		}
		return result;
	}

	private void createRecomDialog(final String title, final String url){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		Locale locale = Locale.getDefault();
		// Locale.JAPAN is ja_JP, so a Japanese locale without that exact country gets the English
		// dialog.
		if(locale.equals(Locale.JAPAN)){
			dialog.setTitle("お知らせ");
			dialog.setMessage(title);
			dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The event name depends on getAppName, so a title without 「 makes the tap
					// throw before the URL is opened.
					FlurryAgent.logEvent("POPUP_TAP_YES:"+getAppName(title));
					Uri uri = Uri.parse(url);
					Intent i = new Intent(Intent.ACTION_VIEW,uri);
					startActivity(i);
				}
			});
			dialog.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			});
			
			
			
		} else {
			dialog.setTitle("Hot News!");
			dialog.setMessage(title);
			dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					FlurryAgent.logEvent("POPUP_TAP_YES:"+getAppName(title));
					Uri uri = Uri.parse(url);
					Intent i = new Intent(Intent.ACTION_VIEW,uri);
					startActivity(i);
				}
			});
			dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			});
		}

		// Both negative buttons do nothing beyond the dialog's default dismissal.
		dialog.create().show();
	}

	// Banner hooks, kept as no-ops.
	public static void showBanner() {}
	public static void hideBanner(boolean hardDelete) {}

}
