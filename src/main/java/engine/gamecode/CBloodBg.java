/*
 * Red full-screen flash over the game, advanced one step per listener call with no time throttle.
 * After shine, the first tick keeps alpha at 255 and the second sets it to 0 and returns to
 * FADE_WAIT. fadeIn drops alpha by 30 per tick and reaches 0 on the ninth tick, where 15 becomes
 * -15 and is clamped to 0.
 */
package engine.gamecode;

import android.graphics.Canvas;
import android.graphics.Paint;

import engine.frame.info.CInfo;

public class CBloodBg {
	Canvas canvas;
	Paint paint;
	public final static int ALPHA_SUM = 30;
	public final static int FADE_IN = 1;
	public final static int FADE_OUT = 2;
	public final static int FADE_WAIT = 3;
	public final static int FADE_SHINE = 4;
	public int state = FADE_WAIT;
	int alpha = 0;
	double itime = 0;
	double ptime = 0;

	int shineCount = 0;

	int r = 255;
	int g = 17;
	int b = 40;
	CGameContent parent;

	public CBloodBg(CGameContent parent) {
		this.parent = parent;
	}

	public void setDraw(Canvas c, Paint p) {
		canvas = c;
		paint = p;
	}

	public void shine() {
		CInfo.LogE("BLOOD SHINE", "--------");
		alpha = 255;
		state = FADE_SHINE;
	}

	public void fadeIn() {
		alpha = 255;
		state = FADE_IN;

	}

	public void listener() {
		switch (state) {
		case FADE_IN:
			alpha -= ALPHA_SUM;
			if (alpha <= 0) {
				alpha = 0;
				state = FADE_WAIT;
			}
			break;
		case FADE_SHINE:
			shineCount++;
			if (shineCount % 2 == 1) {
				alpha = 255;
			} else {
				alpha = 0;
			}
			if (shineCount >=2) {
				shineCount = 0;
				alpha = 0;
				state = FADE_WAIT;
			}
			break;

		}
	}

	public void draw(Canvas c) {
		// The canvas must not be null here; at alpha 0 the fill is fully transparent.
		c.drawARGB(alpha, r, g, b);
	}

	public void release() {
		canvas = null;
		paint = null;
		parent = null;
	}

}
