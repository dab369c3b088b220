/*
 * Runs the game on its own thread: each pass locks the surface canvas, calls update and doDraw
 * under the holder's lock, posts the canvas, then sleeps out the rest of a FRAME_MS slot. The
 * hooks are empty here, so behaviour comes from overriding them. CGameView takes the same holder
 * lock for touches, so a touch never runs in the middle of an update and draw.
 */
package engine.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import engine.frame.info.CDisplay;
import engine.gamecode.CTextUi;

/**
 * The game thread: each pass locks the canvas, updates, draws and unlocks, about 30 times a
 * second. Without a surface canvas the frame is drawn off screen, so animations go on.
 */
public class CGameLoop extends Thread {
	public static final long FRAME_MS = 33;

	/** One key press waiting for the loop. */
	public static class CController {
		public boolean bKey = false;
		public int keyCode = 0;
		public KeyEvent kEvent = null;
	}

	public SurfaceHolder holder;
	public Context context;
	public Handler mHandler;
	public CTextUi ui;
	public CController controller = new CController();
	/**
	 * Volatile so setRunning(false) from another thread is seen, and the loop ends after its
	 * current pass.
	 */
	volatile boolean bRun = false;
	Canvas offscreen;

	public CGameLoop(SurfaceHolder surfaceHolder, Context context, Handler handler) {
		holder = surfaceHolder;
		this.context = context;
		mHandler = handler;
	}

	public void setRunning(boolean b) {
		bRun = b;
	}

	public void doStart() {
		setDaemon(true);
	}

	@Override
	public void run() {
		while (bRun) {
			long start = System.currentTimeMillis();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				// Made once at the current screen size and reused whenever no surface canvas is
				// available.
				if (c == null && offscreen == null)
					offscreen = new Canvas(Bitmap.createBitmap(CDisplay.getCurScreenWid(),
							CDisplay.getCurScreenHei(), Bitmap.Config.ARGB_8888));
				synchronized (holder) {
					update();
					doDraw(c != null ? c : offscreen);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}
			// A 20 ms pass sleeps 13 ms; a pass of 32 ms or more still sleeps 1 ms.
			long wait = FRAME_MS - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 1 ? wait : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void pause() {
	}

	public void unpause() {
	}

	public void update() {
	}

	public void doDraw(Canvas canvas) {
	}

	public void TouchEvent(MotionEvent event) {
	}
}
