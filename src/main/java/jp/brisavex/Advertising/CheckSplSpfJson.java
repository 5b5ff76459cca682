/*
 * Reads CheckSplSpf.json from the app's assets in doOnCreate and keeps its two string values in
 * statics, which the getters hand out afterwards. doOnCreate has to run before the getters return
 * anything but the empty string. If a read or parse fails, only the error is logged, and the
 * getters keep whatever an earlier successful read stored.
 */
package jp.brisavex.Advertising;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the ad layout config shipped in the assets: the rectangle types that SceneManager uses to
 * place the rectangle ads ("F" shifts them by 480 px).
 */
public class CheckSplSpfJson {

	private static final String TAG = "CheckSplSpfJson";

	private static final String CONFIG_FILE = "CheckSplSpf.json";

	/**
	 * Empty until a config has been read, and when a key is missing; never null.
	 */
	private static String rectangleType = "";
	private static String rectangleEndType = "";

	public static void doOnCreate(Activity activity) {

		try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Copies the asset in 1 KB chunks until read returns -1, so a file of any length is
			// decoded whole as UTF-8.
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			JSONObject config = new JSONObject(out.toString("UTF-8"));

			rectangleType = config.optString("rectangleType", "");
			rectangleEndType = config.optString("rectangleEndType", "");

			Log.d(TAG, "rectangleType:" + rectangleType + " rectangleEndType:" + rectangleEndType);
		} catch (IOException | JSONException e) {
			Log.e(TAG, "Cannot read " + CONFIG_FILE, e);
		}
	}

	public static String getRectangleType() {
		return rectangleType;
	}

	public static String getRectangleEndType() {
		return rectangleEndType;
	}
}
