/*
 * Counts calls to countFps. Once at least 1000 ms have passed since the last reset, it publishes
 * the count in showFps, which drawFps prints in red at (30, 40). The first call publishes 0
 * because oldTime starts at 0.
 */
package engine.frame.ui.fps;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CFps {
	public final static int NORMAL_FPS = 15;
	static Paint pt = new Paint();
	static {
		pt.setColor(0xffff0000);
		pt.setTextSize(30);
	}
	static long oldTime = 0;
	static int fps = 0;
	public static int showFps = 0;

	public static void countFps() {
		long delta = System.currentTimeMillis() - oldTime;
		if (delta < 1000) {
			fps++;
		} else {
			showFps = fps;
			fps = 0;
			oldTime = System.currentTimeMillis();
		}
	}

	public static void drawFps(Canvas canvas) {
		canvas.drawText("FPS: " + showFps, 30, 40, pt);
	}
}
