/*
 * Full-screen black overlay whose alpha steps by 25 per tick to hide and then reveal a scene
 * change. fadeOut darkens from 0 to 255; at 255 listener calls the owner's changeContent and
 * switches straight to FADE_IN. FADE_IN lightens back to 0 and rests in FADE_WAIT.
 */
package engine.frame.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import engine.gamecode.CGameContent;

public class CFade {
	Canvas canvas;
	public final static int ALPHA_SUM = 25;
	int r = 0;
	int b = 0;
	int g = 0;
	public final static int FADE_IN = 1;
	public final static int FADE_OUT = 2;
	public final static int FADE_WAIT = 3;
	public int state = FADE_WAIT;
	public int alpha = 0;
	double itime = 0;
	double ptime = 0;
	CGameContent parent;
	Paint paint;

	public CFade(CGameContent parent) {
		r = 0;
		b = 0;
		g = 0;
		this.parent = parent;
	}

	public void setDraw(Canvas drawCanvas, Paint drawPaint) {
		canvas = drawCanvas;
		paint = drawPaint;
	}

	public void fadeIn() {
		alpha = 255;
		state = FADE_IN;
	}

	public void fadeOut() {
		alpha = 0;
		state = FADE_OUT;
	}

	public void draw(Canvas drawCanvas) {
		if (drawCanvas != null) {
			drawCanvas.drawARGB(alpha, r, g, b);
		}
	}

	public void listener() {
		itime = System.currentTimeMillis();
		// A tick is skipped unless more than 1 ms has passed since the last one. Starting from 0,
		// fadeOut takes 11 ticks: 25, 50, ... 250, then 275, which is clamped to 255.
		if (itime - ptime <= 1) {
			return;
		}
		ptime = itime;
		switch (state) {
		case FADE_IN:
			alpha -= ALPHA_SUM;
			if (alpha <= 0) {
				alpha = 0;
				state = FADE_WAIT;
			}
			break;
		case FADE_OUT:
			alpha += ALPHA_SUM;
			if (alpha >= 255) {
				alpha = 255;
				state = FADE_IN;
				parent.changeContent();
			}
			break;
		}
	}

	public void release() {
		canvas = null;
		paint = null;
		parent = null;
	}
}
