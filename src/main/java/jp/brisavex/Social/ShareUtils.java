/*
 * Starts other apps with intents: a view intent for any URL, a tweet URL carrying the encoded
 * message, or a send intent that hands a message and an image file to the Twitter app. Every
 * launch goes through start, which logs and swallows ActivityNotFoundException, so callers get no
 * signal when nothing opens the intent.
 */
package jp.brisavex.Social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens web pages and shares to Twitter
 */
public class ShareUtils {

	private static final String TAG = "ShareUtils";

	private static final String TWITTER_PACKAGE = "com.twitter.android";
	private static final String TWEET_URL = "https://twitter.com/intent/tweet?text=";

	public static void launchUrl(Activity activity, String url) {
		Log.d(TAG, "launchUrl:" + url);
		start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Opens a tweet with the message, in the Twitter app or else in the browser.
	 */
	public static void launchTwitterWithMessage(Activity activity, String message) {
		// Uri.encode escapes spaces and &, so "120 & more" stays whole in the text parameter
		// instead of splitting the query.
		launchUrl(activity, TWEET_URL + Uri.encode(message));
	}

	/**
	 * Sends the message and the image file to the Twitter app.
	 */
	public static void launchTwitterWithImage(Activity activity, String message, String imagePath) {
		Log.d(TAG, "launchTwitterWithImage:" + imagePath);

		// getUriForFile throws unless a FileProvider is registered under the package name plus
		// ".fileprovider" with paths that cover imagePath.
		Uri image = FileProvider.getUriForFile(activity,
				activity.getPackageName() + ".fileprovider", new File(imagePath));

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.setPackage(TWITTER_PACKAGE);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.putExtra(Intent.EXTRA_STREAM, image);
		// Lets the receiving app read the content URI without a storage permission of its own.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		start(activity, intent);
	}

	private static void start(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app can take it, e.g. an empty URL or Twitter not installed.
			Log.w(TAG, "No app for " + intent, e);
		}
	}
}
