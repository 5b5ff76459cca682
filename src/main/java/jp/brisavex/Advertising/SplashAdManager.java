/*
 * Decides whether an interstitial is shown through AppLovinHelper or the Unity side is told at
 * once that none will play. The plain overload delegates to the listener overload, so both follow
 * one path, while the rank variant skips the count test. It also offers a language check and a
 * close-listener interface.
 */
package jp.brisavex.Advertising;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.EventListener;

import jp.brisavex.Advertising.Providers.AppLovinHelper;

/**
 * Advertisings such as Splash (interstitial) AD
 */
public class SplashAdManager {

    private static final String TAG = "SplashAdManager";

    public static void doOnCreate(Activity activity) {

        //Not used for now

    }

    public static void doOnBackPressed(Activity activity) {

        //Not used for now

    }

    public static void showOptionalAd(Activity activity, int count) {

        showOptionalAd(activity, count, null);

    }

    public static void showOptionalAd(Activity activity, int count, SplashAdListener splashAdListener) {

        Log.d(TAG, "showOptionalAd:" + count);

        // Only counts above one show an ad: a count of 2 goes to AppLovin, while 0, 1 or a
        // negative count send FinishInterstial to the NativeManager object at once so the game can
        // move on.
        if(count>1){

            showApplovinOptionalAd(activity, count);

        }else{

            UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");
        }

    }

    public static void showOptionalAdRank(Activity activity, int count) {


             Log.d(TAG, "showOptionalAdRank");
             showApplovinOptionalAd(activity, count);


    }

    public static void showApplovinOptionalAd(Activity activity, int count) {

         AppLovinHelper.showAd( activity, count);

    }

    public static boolean isJapaneseLanguage(Activity activity) {

        boolean _isJapanese = false;

        Configuration config = activity.getResources().getConfiguration();

        String str = config.locale.getLanguage();
        if (str.equals("ja")) {

            _isJapanese = true;

            Log.d(TAG, "日本語");
        }

        return _isJapanese;
    }

    public interface SplashAdListener extends EventListener {
        void onClose();
    }

}
