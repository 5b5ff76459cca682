/*
 * Robolectric tests of the ad layer as the Unity game drives it through CommonPlugin and the
 * managers. They cover layouts added once per activity, interstitial and rewarded flows answered
 * to Unity, and guide-unit scaling of ad views. A flow that ends in a posted callback is checked
 * both before and after idleMainLooper runs that callback.
 */
package jp.brisavex.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import jp.brisavex.GameTestBase;
import jp.brisavex.mathrunner.CommonPlugin;

public class AdvertisingTest extends GameTestBase {

	/**
	 * Counts the views under the window's decor view whose content description is
	 * advertisingLayout.
	 */
	private int adLayoutsOverGame() {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, "advertisingLayout",
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return found.size();
	}

	@Test
	public void loadAdsRunsOncePerCreation() {
		plugin.startLoadAd();
		plugin.startLoadAd();
		assertEquals(1, adLayoutsOverGame());
		assertTrue(FlurryAgent.isSessionActive());

		// A fresh activity starts with no ad layout and startLoadAd adds one again, so the
		// once-only guard is per creation, not per process.
		close();
		launch();
		assertEquals(0, adLayoutsOverGame());
		plugin.startLoadAd();
		assertEquals(1, adLayoutsOverGame());
	}

	@Test
	public void interstitialIsAnsweredAtOnceOrWhenTheAdCloses() {
		plugin.startLoadAd();
		plugin.showSplashAd(2);
		assertEquals("no ad loaded yet: at once", 1, sentToGame("FinishInterstial", ""));

		AdvertisingManager.doOnCreateApplovin();
		// With AppLovin created, a count of 1 still answers at once and displays nothing.
		plugin.showSplashAd(1);
		assertEquals("count 1: at once, no ad", 2, sentToGame("FinishInterstial", ""));
		assertEquals(0, countLogged("AppLovinHelper", "adDisplayed"));

		SplashAdManager.showOptionalAd(activity, 2);
		assertEquals(1, countLogged("AppLovinHelper", "adDisplayed"));
		// The ad is displayed but Unity isn't answered yet; the third FinishInterstial appears
		// only once the main looper runs the close.
		assertEquals(2, sentToGame("FinishInterstial", ""));
		idleMainLooper();
		assertEquals("after the ad closes", 3, sentToGame("FinishInterstial", ""));

		SplashAdManager.showOptionalAd(activity, 3);
		// A second display shows that adHidden loaded a fresh ad; the final idle lets this ad
		// close too.
		assertEquals("the next ad was loaded", 2, countLogged("AppLovinHelper", "adDisplayed"));
		idleMainLooper();
	}

	@Test
	public void rewardedVideoReportsTheRewardAndLoadsTheNext() {
		plugin.startLoadAd();
		AdvertisingManager.doOnCreateApplovin();
		assertTrue(CommonPlugin.canShowRewardVideo());

		plugin.showRewardVideo();
		// Showing consumes the preloaded video, so none is ready until it closes; the reward and
		// the close are posted, hence no "1" before idling.
		assertFalse(CommonPlugin.canShowRewardVideo());
		assertEquals(0, sentToGame("FinishMovieAds", "1"));
		idleMainLooper();
		assertEquals(1, sentToGame("FinishMovieAds", "1"));
		assertTrue(CommonPlugin.canShowRewardVideo());
	}

	@Test
	public void windowSizeClearsTheSceneThenTheGameSetsIt() {
		SceneManager.setWindowSize(activity, 640, 1136);
		// Setting the window size resets the current scene to 999999 until the game names one.
		assertEquals(999999, SceneManager.currentScene);
		SceneManager.setScene(activity, 3);
		assertEquals(3, SceneManager.currentScene);
	}

	@Test
	public void adLayoutsAreScaledFromGuideUnitsAndShiftedByConfig() {
		SceneManager.setWindowSize(activity, 640, 1136);
		DisplayMetrics display = activity.getResources().getDisplayMetrics();
		// With the 640×1136 guide, y 568 is half the height; on a screen 800 px tall, top is 400.
		int top = (int) (568 / 1136f * display.heightPixels);

		// The shipped config: rectangleType "F", rectangleEndType "N"
		RelativeLayout.LayoutParams rect = (RelativeLayout.LayoutParams)
				SceneManager.getDynamicRectangleAd(activity, 568).getLayoutParams();
		// Type F moves the rectangle up by 480 px; type N leaves the end rectangle at the scaled
		// position.
		assertEquals(top - 480, rect.topMargin);
		RelativeLayout.LayoutParams end = (RelativeLayout.LayoutParams)
				SceneManager.getDynamicRectangleEndAd(activity, 568).getLayoutParams();
		assertEquals(top, end.topMargin);

		View ad = new View(activity);
		// In guide units 160 and 320 are a quarter and a half of 640, and 568 is half of 1136,
		// which gives the margins and width checked below.
		SceneManager.createRectLayoutBySize(activity, ad, 160, 0, 320, 568);
		ViewGroup.MarginLayoutParams bySize = (ViewGroup.MarginLayoutParams)
				((View) ad.getParent()).getLayoutParams();
		assertEquals(display.widthPixels / 4, bySize.leftMargin);
		assertEquals(display.widthPixels / 4, bySize.rightMargin);
		assertEquals(display.heightPixels / 2, bySize.bottomMargin);
		assertEquals(display.widthPixels / 2, bySize.width);
	}

	@Test
	public void bannerLayoutAndAnyJapaneseLocale() {
		RelativeLayout banner = BannerManager.getView(activity);
		assertEquals("bannerLayout", banner.getContentDescription());
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertFalse(SplashAdManager.isJapaneseLanguage(activity));

		// Any Japanese language counts here, not only the ja_JP that the exit and review dialogs
		// require.
		RuntimeEnvironment.setQualifiers("ja");
		assertTrue(BannerManager.isJapaneseLanguage(activity));
		assertTrue(SplashAdManager.isJapaneseLanguage(activity));
	}
}
