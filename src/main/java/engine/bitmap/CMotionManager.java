/*
 * Keeps an ordered list of motions and paints them in list order, so earlier entries are drawn
 * underneath later ones. Calling sort after depths change puts lower dep values first. setDraw
 * pushes one canvas and paint to every motion held at that moment, for use by the no-argument
 * paint.
 */
package engine.bitmap;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class CMotionManager {
	ArrayList<CMotion> motionList = new ArrayList();
	public Canvas canvas;
	public Paint paint;

	/**
	 * Returns the count after adding, which is the new motion's index plus one.
	 */
	public int add(CMotion motion) {
		motionList.add(motion);
		return motionList.size();
	}

	public void insert(CMotion motion, int location) {
		motionList.add(location, motion);
	}

	public void remove(CMotion motion) {
		motionList.remove(motion);
	}

	public void remove(int id) {
		// Removes by position, while remove(CMotion) removes the first matching entry.
		motionList.remove(id);
	}

	public void clear() {
		motionList.clear();
	}

	public void setDraw(Canvas canvas, Paint paint) {
		this.canvas = canvas;
		this.paint = paint;

		int len = motionList.size();
		for (int i = 0; i < len; i++) {
			motionList.get(i).setDraw(canvas, paint);
		}
	}

	// Bubble sort by depth, lowest first
	public void sort() {
		int size = motionList.size();
		CMotion m1, m2;
		for (int j = 0; j < size; j++) {
			for (int i = 0; i < size - 1; i++) {
				if (motionList.get(i).dep > motionList.get(i + 1).dep) {
					m1 = motionList.get(i);
					m2 = motionList.get(i + 1);
					motionList.set(i + 1, m1);
					motionList.set(i, m2);
				}
			}
		}
	}

	public void paint(Canvas c) {
		int size = motionList.size();
		for (int i = 0; i < size; i++) {
			// Swallowing each motion's exception lets the rest of the list still be drawn.
			try {
				motionList.get(i).paint(c);
			} catch (Exception e) {
			}
		}
	}

	public void paint() {
		int size = motionList.size();
		for (int i = 0; i < size; i++) {
			try {
				motionList.get(i).paint();
			} catch (Exception e) {
			}
		}
	}

	public int getSize() {
		return motionList.size();
	}

	public CMotion getMotion(int i) {
		return motionList.get(i);
	}
}
