package engine.bitmap;

import engine.collide.CollideManager;

import java.util.ArrayList;

/**
 * Touch buttons over motions: a press shows a button's second action, and a release over the
 * pressed button reports it with btnStyle 2.
 */
public class CButtonManager {
	public static final int STYLE_NORMAL = 0;
	public static final int STYLE_DOWN = 1;
	public static final int STYLE_CLICK = 2;

	public static class btn {
		public CMotion btnMotion;
		public int btnStyle = STYLE_NORMAL;

		btn(CMotion motion) {
			btnMotion = motion;
		}
	}

	ArrayList<btn> btnList = new ArrayList<btn>();
	CollideManager cm = new CollideManager();

	public void add(CMotion motion) {
		btnList.add(new btn(motion));
	}

	/**
	 * The loop walks backwards so a removal skips no entry. Every entry for the motion is removed.
	 */
	public void remove(CMotion motion) {
		for (int i = btnList.size() - 1; i >= 0; i--) {
			if (btnList.get(i).btnMotion == motion)
				btnList.remove(i);
		}
	}

	public void clear() {
		btnList.clear();
	}

	/**
	 * type 0 is a touch down or move, 2 a touch up; returns the button under the point, or null.
	 */
	public btn listener(float x, float y, int type) {
		// When buttons overlap, this ends as the last listed button under the point. Every
		// button's style is still updated.
		btn hit = null;
		for (int i = 0; i < btnList.size(); i++) {
			btn b = btnList.get(i);
			boolean in = cm.collidePoint2Motion(x, y, b.btnMotion);
			// A release clicks only a button that was already down. A release over a button that
			// was not pressed leaves it normal.
			if (type == 2)
				b.btnStyle = (in && b.btnStyle == STYLE_DOWN) ? STYLE_CLICK : STYLE_NORMAL;
			else
				b.btnStyle = in ? STYLE_DOWN : STYLE_NORMAL;
			// Action 1 is the pressed look. Motions with a single action keep their look.
			if (b.btnMotion.getTotalAction() > 1)
				b.btnMotion.changeAction(b.btnStyle == STYLE_DOWN ? 1 : 0);
			if (in)
				hit = b;
		}
		return hit;
	}
}
