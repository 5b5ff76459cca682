/*
 * Tests the social features through CommonPlugin: the review dialog's language and store link,
 * tweets with text or with an image, web pages, and the storage permission that image sharing
 * waits for. Started intents are read from the shadow activity's queue, and each nextStarted call
 * takes the next one.
 */
package jp.brisavex.Social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Locale;

import jp.brisavex.GameTestBase;
import jp.brisavex.mathrunner.CommonPlugin;

public class SocialTest extends GameTestBase {

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void reviewDialogOpensTheStorePage() {
		Locale.setDefault(Locale.JAPAN);
		plugin.showReviewPopup();
		assertEquals("レビュー", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		Locale.setDefault(Locale.UK);
		plugin.showReviewPopup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this app", shadowOf(dialog).getTitle());
		// Dialog button clicks are delivered through a handler, so the main looper is idled before
		// the started intent is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMainLooper();
		assertEquals(Uri.parse("market://details?id=jp.brisavex.mathrunner"), nextStarted().getData());
	}

	@Test
	public void tweetWithMessageAndWithImageOnlyWhenPermitted() {
		plugin.launchTwitterWithMessage("My score: 120 & more");
		Intent tweet = nextStarted();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// getQueryParameter decodes the text, so getting back the exact message, & included, shows
		// it was encoded once and survived.
		assertEquals("My score: 120 & more", tweet.getData().getQueryParameter("text"));

		plugin.launchTwitterWithImage("My score", "/sdcard/score.png");
		// Without storage permission, the image share only requests permissions with code 999 and
		// starts no send intent.
		assertEquals(999, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertFalse(Intent.ACTION_SEND.equals(nextStarted().getAction()));

		// Granting WRITE_EXTERNAL_STORAGE alone is enough for the share to go ahead.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		plugin.launchTwitterWithImage("My score", "/sdcard/score.png");
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("My score", share.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void webPagesOpenTheirUrl() {
		plugin.showCommonWebJPN();
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
		plugin.showCommonWebUSA();
		// The USA page is expected to open with an empty Uri.
		assertEquals(Uri.parse(""), nextStarted().getData());
	}

	@Test
	public void storagePermissionIsAskedOnlyWhileDenied() {
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(PackageManager.PERMISSION_DENIED, CommonPlugin.permissionCheckExternalStorage());
		// While denied, the request returns true and asks for write and read together under code
		// 999; once write is granted it returns false and asks for nothing.
		assertTrue(CommonPlugin.requestPermissionExternalStorage());
		ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
		assertEquals(999, request.requestCode);
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertEquals(PackageManager.PERMISSION_GRANTED, CommonPlugin.permissionCheckExternalStorage());
		assertFalse(CommonPlugin.requestPermissionExternalStorage());
	}
}
