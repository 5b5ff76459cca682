/*
 * Static wrapper around one GameHelper and one DefaultOutbox that the host activity drives through
 * doOnCreate, doOnStart, doOnStop, doOnActivityResult and doOnDestroy. doOnCreate must run first,
 * because every other method dereferences mHelper and the score methods also use mOutbox. Sign-in
 * outcomes are written to a preferences flag: a failed or skipped sign-in suppresses the automatic
 * sign-in prompt on the next create, and a later success re-enables it. Scores pass through the
 * outbox, which persists them, and are then submitted to a leaderboard whose id is read from
 * string resources only when the player is signed in.
 */
package jp.brisavex.Social.GooglePlayServices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import jp.brisavex.mathrunner.R;

public class GooglePlayServicesManager {
    private static final String TAG = "GooglePlayServicesMng";
    private static final boolean mDebugLog = true;

    // Requested clients. By default, that's just the games client.
    private static final int mRequestedClients = 1;

    /**
     * Shared by all static methods. It is null before doOnCreate and again after doOnDestroy.
     */
    private static GameHelper mHelper;

    private static final String SHARED_PREFERENCES_FILE_NAME = "GooglePlayServicesManager";
    private static final String SHARED_PREFERENCES_KEY_LOGIN_IGNORED =
            "SharedPreferencesKeyLoginIgnored";

    /**
     * Request codes passed to startActivityForResult, which come back through doOnActivityResult
     * to the helper.
     */
    private static final int REQUEST_ACHIEVEMENTS = 111;
    private static final int REQUEST_LEADERBOARDS = 222;
    private static final int REQUEST_LEADERBOARD = 333;

    /**
     * Held so that the listener callbacks can reach SharedPreferences after doOnCreate has
     * returned.
     */
    private static Activity activity;

    private static DefaultOutbox mOutbox;

    public static void doOnCreate(Activity activityActual) {
        if (mDebugLog) Log.d(TAG, "doOnCreate()");
        activity = activityActual;

        // Create the Google Api Client with access to Games
        if (mHelper == null) {
            mHelper = new GameHelper(activityActual, mRequestedClients);
            mHelper.enableDebugLog(mDebugLog);
        }

        try {
            mHelper.setup(getGameHelperListener());

            if(mHelper.isSignedIn()){
                Log.d(TAG, "Already signed in YO!!");
            }else {
                SharedPreferences settings = activity.getSharedPreferences(
                        SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

                // The flag defaults to false, so a first launch always opens the sign-in flow. A
                // launch after a failure only disables connect-on-start.
                if(!settings.getBoolean(SHARED_PREFERENCES_KEY_LOGIN_IGNORED, false)) {
                    Log.d(TAG, "Trying to show the login window...");
                    mHelper.beginUserInitiatedSignIn();
                } else {
                    Log.d(TAG, "The login was skipped the first time...");
                    mHelper.setConnectOnStart(false);
                }
            }
        } catch (IllegalStateException ex) {
            // Returning here skips creating and loading the outbox, so the score methods rely on
            // an outbox from an earlier successful create.
            Log.e(TAG, "IllegalStateException:" + ex.toString());
            return;
        }

        mOutbox = new DefaultOutbox();
        mOutbox.loadLocal(activityActual);
    }

    public static void doOnStart(Activity activityActual) {
        if (mDebugLog) Log.d(TAG, "doOnStart()");
        mHelper.onStart(activityActual);
    }

    public static void doOnStop(Activity activityActual) {
        if (mDebugLog) Log.d(TAG, "doOnStop()");
        mHelper.onStop();
        // This one-argument overload passes the NODATA marker, so it persists nothing new.
        mOutbox.saveLocal(activityActual);
    }

    public static void doOnDestroy(Activity activityActual){
        if(mDebugLog) Log.d(TAG, "doOnDestroy()");
        // Both helper and outbox become null here, which makes a later doOnCreate rebuild the
        // helper.
        mHelper = null;
        mOutbox = null;
    }

    public static void doOnActivityResult(int request, int response, Intent data){
        if (mDebugLog) Log.d(TAG, "doOnActivityResult()");
        mHelper.onActivityResult(request, response, data);
    }


    private static GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }


    /**
     * Returns whether or not the user is signed in.
     */
    public static boolean isSignedIn() {
        return mHelper.isSignedIn();
    }


    /**
     * Asks the user to sign in.
     */
    public static void beginUserInitiatedSignIn() {
        if (mDebugLog) Log.d(TAG, "beginUserInitiatedSignIn()");
        mHelper.beginUserInitiatedSignIn();
    }


    public static void signOut() {
        mHelper.signOut();
    }

    public static void showAlert(String message) {
        mHelper.makeSimpleDialog(message).show();
    }

    public static void showAlert(String title, String message) {
        mHelper.makeSimpleDialog(title, message).show();
    }

    public static String getInvitationId() {
        return mHelper.getInvitationId();
    }

    public static void reconnectClient() {
        mHelper.reconnectClient();
    }

    public static boolean hasSignInError() {
        return mHelper.hasSignInError();
    }

    public static GameHelper.SignInFailureReason getSignInError() {
        return mHelper.getSignInError();
    }

    private static GameHelper.GameHelperListener getGameHelperListener() {
        return new GameHelper.GameHelperListener() {


            @Override
            public void onSignInSucceeded() {
                Log.v(TAG, "The sign in fuction worked!");
                // Clear the flag so the login popup is shown again on the next create
                SharedPreferences settings = activity.getSharedPreferences(
                        SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
                // Resetting the flag lets the next doOnCreate start the sign-in flow automatically
                // again.
                settings.edit().putBoolean(SHARED_PREFERENCES_KEY_LOGIN_IGNORED, false).apply();
            }

            @Override
            public void onSignInFailed() {
                Log.i(TAG, "Login ignored or failed");
                // Remember the skip so the next create won't show another login popup
                SharedPreferences settings = activity.getSharedPreferences(
                        SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
                // Set true here, so the next doOnCreate calls setConnectOnStart(false) and does
                // not prompt.
                settings.edit().putBoolean(SHARED_PREFERENCES_KEY_LOGIN_IGNORED, true).apply();
            }

        };
    }

    public static void showAchievements(Activity activity) {
        if (isSignedIn()) {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(
                    getApiClient()), REQUEST_ACHIEVEMENTS);
        } else {
            // Unlike the leaderboard methods, a signed-out user only sees an alert here, with no
            // sign-in attempt.
            showAlert(activity.getString(R.string.achievements_not_available));
        }
    }

    public static void showLeaderboards(Activity activity) {
        if (isSignedIn()) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
                    getApiClient()), REQUEST_LEADERBOARDS);
        } else {
            beginUserInitiatedSignIn();
        }
    }

    /**
     * Opens the same all-leaderboards screen as showLeaderboards, but under REQUEST_LEADERBOARD.
     * If building or starting the intent throws, it falls back to starting sign-in.
     */
    public static void showWorldLeaderboard(Activity activity) {
        if (isSignedIn()) {
            try {
                activity.startActivityForResult(
                        Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
                        REQUEST_LEADERBOARD);
            } catch (Exception ex) {
                Log.w(TAG, "Really not signed in");
                ex.printStackTrace();
                beginUserInitiatedSignIn();
            }
        } else {
            beginUserInitiatedSignIn();
        }
    }




    /**
     * The mode selects the leaderboard. Modes 1 to 3 map to the resource ids
     * leaderboard_world_ranking_1 to _3, and any other mode persists the value without submitting
     * it.
     */
    public static void pushAcomplishements(Activity activity, long ranking, int mode) {

        if (mDebugLog) Log.d(TAG, "pushAcomplishements (activity, " + ranking + ", " + mode + ")");


        if(!isSignedIn()){
            Log.v(TAG, "Not signed in " );
            // Signed out, the ranking is only stored in the outbox and is not submitted.
            mOutbox.saveLocal(activity, ranking);
            return;
        }

        try {

            // Storing first means that a negative ranking (for example -5) leaves the outbox
            // empty, so the submit below is skipped.
            mOutbox.saveLocal(activity, ranking);

            // Submit the score to the leaderboard of the given mode
            if (!mOutbox.isEmpty()) {
                switch (mode){
                    case 1:
                        Games.Leaderboards.submitScore(getApiClient(),
                                activity.getString(R.string.leaderboard_world_ranking_1),
                                ranking);
                        break;
                    case 2:
                        Games.Leaderboards.submitScore(getApiClient(),
                                activity.getString(R.string.leaderboard_world_ranking_2),
                                ranking);
                        break;
                    case 3:
                        Games.Leaderboards.submitScore(getApiClient(),
                                activity.getString(R.string.leaderboard_world_ranking_3),
                                ranking);
                        break;
                }
            }

        }catch (Exception ex){
            // Any exception from saving or submitting is logged and swallowed, so callers never
            // see a failure.
            Log.w(TAG, "Probably not really signed in");
            ex.printStackTrace();

        }

    }


    /**
     * Follows the same path as pushAcomplishements, but submits to the caller-given leaderboard id
     * instead of choosing one by mode.
     */
    public static void reportScore(Activity activity, String leaderboadId, long ranking) {

        if(!isSignedIn()){
            Log.v(TAG, "Not signed in " );
            mOutbox.saveLocal(activity, ranking);
            return;
        }

        try {

            mOutbox.saveLocal(activity, ranking);

            // Submit the score to the given leaderboard
            if (!mOutbox.isEmpty()) {
                Games.Leaderboards.submitScore(getApiClient(), leaderboadId,ranking);
            }

        }catch (Exception ex){
            Log.w(TAG, "Probably not really signed in");
            ex.printStackTrace();

        }

    }
}
