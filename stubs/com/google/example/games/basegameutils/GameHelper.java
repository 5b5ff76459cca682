/*
 * Stand-in for the Play games sign-in helper GameHelper, over the stand-in GoogleApiClient. The
 * sign-in service is not to be had here: every sign-in fails and the listener hears
 * onSignInFailed, unless a test sets signInSucceeds first.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	private static final String TAG = "GameHelper";

	/** Only a test sets this: the sign-ins that follow succeed. */
	public static boolean signInSucceeds = false;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static class SignInFailureReason {
	}

	private final Activity activity;
	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean connectOnStart = true;
	private boolean debugLog;
	private SignInFailureReason signInError;

	/**
	 * clientsToUse is ignored; the real helper picks its API clients from it.
	 */
	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setup(GameHelperListener listener) {
		if (this.listener != null) {
			throw new IllegalStateException("GameHelper: setup() called more than once");
		}
		this.listener = listener;
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	/**
	 * The activity argument goes unused here, unlike the real onStart, which keeps it.
	 */
	public void onStart(Activity activity) {
		if (connectOnStart && !apiClient.isConnected()) {
			signIn();
		}
	}

	public void onStop() {
		apiClient.disconnect();
	}

	/**
	 * Only logs; the real helper finishes a sign-in resolution here.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (debugLog) Log.d(TAG, "onActivityResult " + requestCode + " " + responseCode);
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		connectOnStart = true;
		signIn();
	}

	public void signOut() {
		connectOnStart = false;
		apiClient.disconnect();
	}

	public Dialog makeSimpleDialog(String text) {
		return new AlertDialog.Builder(activity).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	public Dialog makeSimpleDialog(String title, String text) {
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	/** No invitation can arrive without the service. */
	public String getInvitationId() {
		return null;
	}

	public void reconnectClient() {
		if (apiClient.isConnected()) {
			apiClient.disconnect();
			signIn();
		}
	}

	public boolean hasSignInError() {
		return signInError != null;
	}

	public SignInFailureReason getSignInError() {
		return signInError;
	}

	private void signIn() {
		if (debugLog) Log.d(TAG, "sign-in attempt");
		// The listener hears before signIn returns; the real helper waits for the client's
		// connection callbacks.
		if (signInSucceeds) {
			signInError = null;
			apiClient.connect();
			listener.onSignInSucceeded();
		} else {
			signInError = new SignInFailureReason();
			listener.onSignInFailed();
		}
	}
}
