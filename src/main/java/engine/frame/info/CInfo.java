/*
 * Sends a tag and message to the Android log at info, error or debug level.
 */
package engine.frame.info;

import android.util.Log;

public class CInfo {
	public static void LogI(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}
}
