package engine.frame;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game's surface; touches go to the loop under the holder's lock.
 */
public class CGameView extends SurfaceView {
	public SurfaceHolder holder;
	public CGameLoop gameloop;

	public CGameView(Context context) {
		super(context);
	}

	public void init(Context context) {
		holder = getHolder();
		setFocusable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before gameloop is set, touches are dropped but still consumed.
		if (gameloop != null) {
			synchronized (holder) {
				gameloop.TouchEvent(event);
			}
		}
		// Returning true always consumes the touch, so the view keeps getting the moves and
		// release of the gesture.
		return true;
	}
}
