/*
 * Builds and shows a two-button review dialog, in Japanese for ja_JP and in English otherwise. The
 * positive button opens the app's store listing through ShareUtils.launchUrl; the negative button
 * only closes the dialog.
 */
package jp.brisavex.Social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Locale;

/**
 * Asks the player for a review on the app's store page
 */
public class RateApp {

	public static void showRateDialog(final Activity activity) {

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		DialogInterface.OnClickListener openStore = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listing is built from the running package name, so it follows the
				// application id without a constant to keep in step.
				ShareUtils.launchUrl(activity, "market://details?id=" + activity.getPackageName());
			}
		};

		// Exact match on ja_JP, as in AdvertisingManager.showExitDialog.
		if (Locale.getDefault().equals(Locale.JAPAN)) {
			alert.setTitle("レビュー");
			alert.setMessage("アプリを評価していただけますか？");
			alert.setPositiveButton("評価する", openStore);
			alert.setNegativeButton("あとで", null);
		} else {
			alert.setTitle("Rate this app");
			alert.setMessage("Would you like to rate this app?");
			alert.setPositiveButton("Rate now", openStore);
			alert.setNegativeButton("Later", null);
		}
		alert.create().show();
	}
}
