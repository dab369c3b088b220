/*
 * Holds process-wide screen, scale, locale and version values in static fields. getDisplayInfo
 * fills them from an Android Context, and the getters read them afterwards. The layout fits a
 * fixed 854x480 design into the device's landscape size. The longer side is taken as width, each
 * axis gets a scale against the design, and the content rectangle is scaled by the vertical factor
 * alone and then centred. Until getDisplayInfo runs, the fields keep their defaults, such as scale
 * 1.0 and content 854x480.
 */
package engine.frame.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class CDisplay {
	public static int currentScreenWid = 0;
	public static int currentScreenHei = 0;
	public static float scalex = 1.0f;
	public static float scaley = 1.0f;
	public static final int CURRENT_WID = 854;
	public static final int CURRENT_HEI = 480;

	public static int topleftx = 0;
	public static int toplefty = 0;

	public static String curLanguage = "";

	public static int contentWid = CURRENT_WID;
	public static int contentHei = CURRENT_HEI;

	public static String country = "";
	public static int vCode = 1;
	public static String vName = "";

	/**
	 * Builds a readable multi-line report of pixel size, density and dpi from fresh metrics on
	 * each call, and leaves the static fields untouched.
	 */
	public static String getDisplayMetrics(Context cx) {
		String str = "";
		DisplayMetrics dm = cx.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;

		str += "The absolute width:" + String.valueOf(screenWidth) + "pixels\n";
		str += "The absolute heightin:" + String.valueOf(screenHeight)
				+ "pixels\n";
		str += "The logical density of the display.:"
				+ String.valueOf(density) + "\n";
		str += "X dimension :" + String.valueOf(xdpi) + "pixels per inch\n";
		str += "Y dimension :" + String.valueOf(ydpi) + "pixels per inch\n";

		return str;
	}

	public static String getVersionName() {
		return vName;
	}

	/**
	 * Must run before the getters can return device values, because it is the only place the
	 * shared fields are filled.
	 */
	public static void getDisplayInfo(Context ct) {
		TelephonyManager tel = (TelephonyManager) ct
				.getSystemService(Context.TELEPHONY_SERVICE);
		country = tel.getSimCountryIso();
		PackageManager manager = ct.getPackageManager();
		// If the package lookup throws, the exception is swallowed and vCode and vName keep their
		// previous values.
		try {
			PackageInfo info = manager.getPackageInfo(ct.getPackageName(), 0);
			vCode = info.versionCode;
			vName = " v" + info.versionName;
		} catch (Exception e) {
		}

		DisplayMetrics dm = ct.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// Taking the shorter side as height and the longer as width gives the same result in
		// portrait and landscape.
		currentScreenHei = screenWidth < screenHeight ? screenWidth
				: screenHeight;

		currentScreenWid = screenWidth > screenHeight ? screenWidth
				: screenHeight;

		scalex = currentScreenWid / (float) CURRENT_WID;

		scaley = currentScreenHei / (float) CURRENT_HEI;

		contentHei = (int) (CURRENT_HEI * scaley);

		// Width uses scaley rather than scalex, so the 854:480 ratio is kept. For an 800x480
		// screen, scaley is 1.0 and the content is 854x480, so topx = (800 - 854) / 2 = -27 and
		// topy = 0, and the content overhangs each side by 27 pixels.
		contentWid = (int) (CURRENT_WID * scaley);

		int topy = currentScreenHei - contentHei;
		int topx = currentScreenWid - contentWid;

		// Halving centres the content; when the content is larger than the screen, the offset
		// comes out negative.
		topy = topy / 2;
		topx = topx / 2;

		topleftx = topx;
		toplefty = topy;

		Resources res = ct.getResources(); // 获得res资源对象
		Configuration conf = res.getConfiguration(); // 获得设置对象

		Locale locale = conf.locale;

		// Stored as a three-letter language code, which getCurLanguage compares against.
		curLanguage = locale.getISO3Language();
	}

	public static int getTopLeftX() {

		return topleftx;
	}

	public static int getTopLeftY() {

		return toplefty;
	}

	public static int getCurScreenWid() {

		return currentScreenWid;
	}

	public static int getCurScreenHei() {

		return currentScreenHei;
	}

	public static int getCurContentWid() {
		return contentWid;
	}

	public static int getCurContentHei() {
		return contentHei;
	}

	public static float getScaleX() {
		return scalex;
	}

	public static float getScaleY() {
		return scaley;
	}

	/**
	 * Returns 1 for eng, 0 for zho and 2 for any other value, including the default before
	 * getDisplayInfo has run.
	 */
	public static int getCurLanguage() {
		if (curLanguage.compareTo("eng") == 0) {
			return 1;
		} else if (curLanguage.compareTo("zho") == 0) {
			return 0;
		} else {
			return 2;
		}
	}

	/**
	 * Returns 0 for cn, 2 for other codes, and 1 when the stored code has no characters.
	 */
	public static int getCurCountry() {
		if (country.length() <= 0) {
			return 1;
		} else if (country.compareTo("cn") == 0) {
			return 0;
		} else {
			return 2;
		}
	}
}
