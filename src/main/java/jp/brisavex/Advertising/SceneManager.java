package jp.brisavex.Advertising;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * To control your game scene
 * If you want to show different banners, show/hide depending on the layers
 *
 */
public class SceneManager {

	/**
	 * Raw id from setScene; any int is kept, not only GameSceneCode values.
	 */
	public static int currentScene;

	private final int TEST = 0;

	private static final String TAG = "SceneManager";

	/**
	 * Define the common scene name
	 * If you want to add a new scene, you have to increase the number
	 */
	enum GameSceneCode {

		//Very basic three scene
		//Title screen, Select screen, and game Load screen
		SCENE_TITLE(0),
		SCENE_SELECT(1),
		SCENE_LOAD(2),
		SCENE_INGAME(3),
		SCENE_ENDING(4),

		//Usually, helps
		SCENE_HELP(1000),

		//Usually, pause menu
		SCENE_PAUSE(10000),

		SCENE_ENDING_NEW(100000),

		/**
		 * setWindowSize stores this first, so currentScene holds it until the game sets a real
		 * scene.
		 */
		CLEAR(999999);

		private final int value;

		GameSceneCode(int value) {
			this.value = value;
		}

		int getValue() {
			return value;
		}

		boolean isEquals(int target) {
			return (value == target);
		}
	}

	/**
	 * Guide line size in game units, set by setWindowSize; every layout method divides by these,
	 * so call setWindowSize first or the scaling divides by 0f.
	 */
	private static float WINDOW_WIDTH, WINDOW_HEIGHT;
	private static RelativeLayout fullLayout;

	private static RelativeLayout rectangleCenter, rectangleBottom, bannerBottom;
	public static void doOnCreate(Activity activity, FrameLayout mFrameLayout) {

		Log.v(TAG, "onCreate");

		//Make full layout
		fullLayout = new RelativeLayout(activity);
		fullLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		fullLayout.setContentDescription("advertisingLayout");
		// Full-screen container placed over the game's frame layout.
		mFrameLayout.addView(fullLayout);

	}

	public static void setWindowSize(final Activity activity, float width, float height) {

		Log.v(TAG, "setWindowSize " + width + "x" + height);

		WINDOW_WIDTH = width;
		WINDOW_HEIGHT = height;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				activity.getResources().getDisplayMetrics();

			}
		});

		//Firstly, call set scene
		setScene(activity, GameSceneCode.CLEAR.getValue());
	}


	/**
	 * Stores the current scene id
	 */
	public static void setScene(Activity activity, int sceneId) {

		Log.v(TAG, "setScene:" + sceneId);

		// Not checked; the last call wins.
		currentScene = sceneId;

	}




	/******* BEGIN AD POSITIONS *********/

	/**
	 * Creates a layout depending on the margins
	 *
	 * @param activity
	 * @param child
	 * @return
	 */
	protected static RelativeLayout createRectLayoutByMargins(Activity activity, View child, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {

		// -- Set on top of SurfaceView --
		DisplayMetrics displaySize = new DisplayMetrics();
		// Uses the default display size in pixels, not the size of the parent view.
		WindowManager mWManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWManager.getDefaultDisplay();
		mDisplay.getMetrics(displaySize);

		// Only a warning; the layout is still built and its size can come out negative.
		if (topMargin + bottomMargin > WINDOW_HEIGHT || leftMargin + rightMargin > WINDOW_WIDTH) {
			Log.w(TAG, "Your layout is too small, probably will show unexpectedly");
		}

		//left, top, right, bottom
		Rect rectangleAd = new Rect((int) (leftMargin / WINDOW_WIDTH * displaySize.widthPixels),
				(int) (topMargin / WINDOW_HEIGHT * displaySize.heightPixels),
				(int) (rightMargin / WINDOW_WIDTH * displaySize.widthPixels),
				(int) (bottomMargin / WINDOW_HEIGHT * displaySize.heightPixels));

		// Pixels left inside the margins, e.g. 1080 - 67 - 67 = 946.
		int displayWidth = displaySize.widthPixels - rectangleAd.left - rectangleAd.right;
		int displayHeight = displaySize.heightPixels - rectangleAd.top - rectangleAd.bottom;


		RelativeLayout _baseLayout = new RelativeLayout(activity);
		_baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


		RelativeLayout mAdLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams mAdLayoutParams;
		mAdLayoutParams = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
		mAdLayoutParams.setMargins(rectangleAd.left, rectangleAd.top, rectangleAd.right, rectangleAd.bottom);

		_baseLayout.addView(mAdLayout, mAdLayoutParams);
		mAdLayout.addView(child);


		return _baseLayout;
	}



	/**
	 * Creates a layout depending on the size
	 * Calculates the margins depending on the guide line size.
	 *
	 * @param activity
	 * @param child
	 * @return
	 */
	protected static RelativeLayout createRectLayoutBySize(Activity activity, View child, int leftMargin, int topMargin, int width, int height) {

		// -- Set on top of SurfaceView --
		DisplayMetrics displaySize = new DisplayMetrics();
		WindowManager mWManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWManager.getDefaultDisplay();
		mDisplay.getMetrics(displaySize);

		// Only a warning; a negative right or bottom margin follows.
		if (leftMargin + width > WINDOW_WIDTH || topMargin + height > WINDOW_HEIGHT) {
			Log.w(TAG, "Your layout is too big, out of bounds, probably will show unexpectedly");
		}

		//left, top, right, bottom
		Rect rectangleAd = new Rect((int) (leftMargin / WINDOW_WIDTH * displaySize.widthPixels),
				(int) (topMargin / WINDOW_HEIGHT * displaySize.heightPixels),
				(int) ((WINDOW_WIDTH - width - leftMargin) / WINDOW_WIDTH * displaySize.widthPixels),
				(int) ((WINDOW_HEIGHT - height - topMargin) / WINDOW_HEIGHT * displaySize.heightPixels));

		int displayWidth = displaySize.widthPixels - rectangleAd.left - rectangleAd.right;
		int displayHeight = displaySize.heightPixels - rectangleAd.top - rectangleAd.bottom;


		RelativeLayout _baseLayout = new RelativeLayout(activity);
		_baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


		RelativeLayout mAdLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams mAdLayoutParams;
		mAdLayoutParams = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
		mAdLayoutParams.setMargins(rectangleAd.left, rectangleAd.top, rectangleAd.right, rectangleAd.bottom);

		_baseLayout.addView(mAdLayout, mAdLayoutParams);
		mAdLayout.addView(child);


		return _baseLayout;
	}

    private static String colorToHex(int formatColor) {
        // Keeps the RGB bytes and drops alpha, e.g. 0xFF336699 gives "#336699".
        return String.format("#%06X", formatColor & 0x00FFFFFF);
    }

	/**
	 * Creates a horizontally centered layout at the given top position
	 * (in guide line units), shifted up when the rectangle type is "F".
	 *
	 * @param activity
	 * @param topMargin
	 * @return
	 */
	protected static RelativeLayout getDynamicRectangleAd(Activity activity, int topMargin) {

		// Loads the config on every call before reading the type.
		CheckSplSpfJson.doOnCreate(activity);
		String type = CheckSplSpfJson.getRectangleType();

		// -- Set on top of SurfaceView --
		int topMarginReal = 0;
		DisplayMetrics displaySize = new DisplayMetrics();
		WindowManager mWManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWManager.getDefaultDisplay();
		mDisplay.getMetrics(displaySize);

		// Same guide-to-pixel scaling as the other layout methods, truncated to int.
		topMarginReal = (int)(topMargin / WINDOW_HEIGHT * displaySize.heightPixels);

		RelativeLayout _baseLayout = new RelativeLayout(activity);

    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

    	if(!type.equalsIgnoreCase("F")){

			layoutParams.topMargin = topMarginReal;

    	}else{


			// Raw pixels applied after scaling, so the shift does not follow screen size; the top
			// margin can go negative.
			topMarginReal-=480;


			layoutParams.topMargin = topMarginReal;

    	}

    	_baseLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		_baseLayout.setLayoutParams(layoutParams);


		return _baseLayout;
	}

	/**
	 * Creates a horizontally centered layout aligned to the bottom at the given
	 * top position (in guide line units), shifted down when the rectangle end type is "F".
	 *
	 * @param activity
	 * @param topMargin
	 * @return
	 */
	protected static RelativeLayout getDynamicRectangleEndAd(Activity activity, int topMargin) {

		CheckSplSpfJson.doOnCreate(activity);
		String type = CheckSplSpfJson.getRectangleEndType();

		// -- Set on top of SurfaceView --
		int topMarginReal = 0;
		DisplayMetrics displaySize = new DisplayMetrics();
		WindowManager mWManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWManager.getDefaultDisplay();
		mDisplay.getMetrics(displaySize);

		topMarginReal = (int)(topMargin / WINDOW_HEIGHT * displaySize.heightPixels);

		RelativeLayout _baseLayout = new RelativeLayout(activity);

    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

    	if(!type.equalsIgnoreCase("F")){

			layoutParams.topMargin = topMarginReal;

    	}else{


			// Raw pixels added after scaling, as in getDynamicRectangleAd but downward.
			topMarginReal+=480;


			layoutParams.topMargin = topMarginReal;

    	}

		// Bottom alignment is set on top of the top margin, so both apply.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		_baseLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		_baseLayout.setLayoutParams(layoutParams);


		return _baseLayout;

	}
	/******* END AD POSITIONS *********/

	private static boolean isOnline(Activity activity) {

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		// null when there is no active network.
		NetworkInfo network = cm.getActiveNetworkInfo();

		if (network != null) {
			int type = network.getType();
			// Only mobile and Wi-Fi count as online; any other connection type returns false.
			if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {

				Log.d("myTag", "NetworkInfo:" + network.getTypeName());

				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static void doOnWindowFocusChanged(Activity activity, boolean hasFocus) {

	}
}
