/*
 * Holds a sprite as a list of CAction animations, of which only the one at iActionId is drawn,
 * advanced or queried at a time. The constructors build that list from one bitmap, a grid cut from
 * one bitmap, a sub-rectangle, or arrays of frames. Each then copies the first action's size into
 * width, height and a block at the origin. Speed, play state, canvas and both setScale forms are
 * pushed to every action, while position, visibility, rotation and depth stay here and are applied
 * at paint time. After release the list is null, so no other method may be called.
 */
package engine.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public class CMotion {

	public Canvas mcanvas;
	public Paint mpaint;
	public CBlock block;
	/**
	 * Each constructor reads index 0 right after filling the list, so a zero-size grid or an empty
	 * data array makes construction throw.
	 */
	public ArrayList<CAction> actionList = new ArrayList();
	/**
	 * width and height start as the first action's size and change only through the setScale
	 * methods, while getWidth and getHeight read the current action instead.
	 */
	public float x = 0, y = 0, width = 0, height = 0;
	/**
	 * Index into actionList; changeAction and setFrameId do not range-check it, nextAction wraps
	 * it and paint(SurfaceHolder) clamps it.
	 */
	public int iActionId = 0;
	public boolean bShow = true;
	/**
	 * Sort key for CMotionManager.sort; after sorting, lower values are painted first and so end
	 * up underneath.
	 */
	public int dep = 0;
	/**
	 * Only paint(Canvas) checks this flag; paint(SurfaceHolder) always applies angleRotate.
	 */
	public boolean bRotate = false;
	public float angleRotate = 0;
	public int xRotate = 0, yRotate = 0;
	/**
	 * Holds the last speed pushed by setPlaySpd; the constructors do not push the default 5 to the
	 * actions.
	 */
	public int iPlaySpd = 5;
	public boolean bPlay = true;
	/**
	 * Remaining loops before paint hides the motion; 0 means no limit.
	 */
	int playCount = 0;

	public CMotion(Bitmap bmp) {
		actionList.add(new CAction(bmp));

		width = actionList.get(0).width;
		height = actionList.get(0).height;
		block = new CBlock(0, 0, width, height);
	}

	// Splits the bitmap into an h x v grid, one single-frame action per cell
	public CMotion(Bitmap bmp, int h, int v) {
		CAction actionC = null;
		int bw = bmp.getWidth();
		int bh = bmp.getHeight();
		// Integer division drops any remainder: a 130-pixel-wide sheet with h = 4 gives 32-pixel
		// cells and leaves the last 2 columns unused.
		int wid = bw / h;
		int hei = bh / v;
		int posx, posy;
		// Row-major order, so the cell in row i, column j becomes action i*h + j; with h = 4, row
		// 1, column 2 is action 6.
		for (int i = 0; i < v; i++) {
			for (int j = 0; j < h; j++) {
				posx = j * wid;
				posy = i * hei;
				actionC = new CAction(bmp, posx, posy, wid, hei);
				actionList.add(actionC);
			}
		}

		width = actionList.get(0).width;
		height = actionList.get(0).height;
		block = new CBlock(0, 0, width, height);
	}

	/**
	 * The block's float values are truncated by the int casts before the rectangle is cut.
	 */
	public CMotion(Bitmap bmp, CBlock blk) {
		CAction actionC = new CAction(bmp, (int) blk.left, (int) blk.top, (int) blk.width,
				(int) blk.height);
		actionList.add(actionC);

		width = actionList.get(0).width;
		height = actionList.get(0).height;
		block = new CBlock(0, 0, width, height);
	}

	public CMotion(Bitmap[] bmp) {
		actionList.add(new CAction(bmp));

		width = actionList.get(0).width;
		height = actionList.get(0).height;
		block = new CBlock(0, 0, width, height);
	}

	// Each row of data is {start index, frame count} into bmp
	public CMotion(Bitmap[] bmp, int[][] data) {
		CAction actionC = null;
		int s, c;
		Bitmap[] newBmp;
		for (int i = 0; i < data.length; i++) {
			s = data[i][0];
			c = data[i][1];
			// Example: data {{0,4},{4,2}} gives action 0 with bmp[0..3] and action 1 with
			// bmp[4..5]; rows may overlap or reuse frames.
			newBmp = new Bitmap[c];
			for (int j = 0; j < c; j++) {
				newBmp[j] = bmp[s + j];
			}
			actionC = new CAction(newBmp);
			actionList.add(actionC);
		}

		width = actionList.get(0).width;
		height = actionList.get(0).height;
		block = new CBlock(0, 0, width, height);
	}

	/**
	 * Leaves width, height and block untouched, so they still describe the first action.
	 */
	public void addAction(Bitmap bmp, CBlock blk) {
		CAction actionC = new CAction(bmp, (int) blk.left, (int) blk.top,
				(int) blk.width, (int) blk.height);
		actionList.add(actionC);
	}

	/**
	 * Releases each action and then drops the list, so any later call that touches actionList
	 * throws.
	 */
	public void release() {
		int len = actionList.size();
		for (int i = 0; i < len; i++) {
			actionList.get(i).release();
		}
		actionList.clear();
		actionList = null;
	}

	/**
	 * Expects at least four values in left, top, width, height order and edits the block in place;
	 * a later setScale or setScaleWid replaces the block and discards them.
	 */
	public void setBlock(float[] data) {
		block.left = data[0];
		block.top = data[1];
		block.width = data[2];
		block.height = data[3];
	}

	public void setDepth(int depth) {
		this.dep = depth;
	}

	public void setPlaySpd(int spd) {
		iPlaySpd = spd;
		int len = actionList.size();
		for (int i = 0; i < len; i++) {
			actionList.get(i).playSpd = iPlaySpd;
		}
	}

	public void stop() {
		bPlay = false;
		int len = actionList.size();
		for (int i = 0; i < len; i++) {
			actionList.get(i).stop();
		}
	}

	public void play() {
		bPlay = true;
		int len = actionList.size();
		for (int i = 0; i < len; i++) {
			actionList.get(i).play();
		}
	}

	public void setDraw(Canvas canvas, Paint paint) {
		mcanvas = canvas;
		mpaint = paint;
		int len = actionList.size();
		for (int i = 0; i < len; i++) {
			actionList.get(i).setDraw(mcanvas, mpaint);
		}
	}

	public void setX(float px) {
		x = px;
	}

	public void setY(float py) {
		y = py;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPos(float px, float py) {
		x = px;
		y = py;
	}

	public void hide() {
		bShow = false;
	}

	public void show() {
		bShow = true;
	}

	public void show(int count) {
		playCount = count;
		bShow = true;
	}

	public void changeDepths(int deps) {
		this.dep = deps;
	}

	/**
	 * Rewinds the chosen action to frame 0; an out-of-range id throws here.
	 */
	public void changeAction(int actionId) {
		iActionId = actionId;
		actionList.get(iActionId).setFrameId(0);
	}

	/**
	 * Wraps from the last action back to 0, e.g. with 3 actions id 2 becomes 0, and rewinds the
	 * new action.
	 */
	public void nextAction() {
		iActionId++;
		if (iActionId >= actionList.size())
			iActionId = 0;
		actionList.get(iActionId).setFrameId(0);
	}

	public int getTotalAction() {
		return actionList.size();
	}

	public int getTotalFrame() {
		return actionList.get(iActionId).getTotalFrame();
	}

	public int getFrameId() {
		return actionList.get(iActionId).getFrameId();
	}

	public void setFrameId(int fid) {
		actionList.get(iActionId).setFrameId(fid);
	}

	/**
	 * Last uniform factor passed to setScale.
	 */
	float fScaled = 1.0f;

	/**
	 * Multiplies the stored size, so factors compound: width 40 becomes 80 after setScale(2) and
	 * 160 after a second setScale(2). Every action gets the same factor, and the block is rebuilt
	 * at the origin with the new size.
	 */
	public void setScale(float scaled) {
		fScaled = scaled;
		this.width *= fScaled;
		this.height *= fScaled;

		int len = actionList.size();
		for (int i = 0; i < len; i++) {
			actionList.get(i).setScale(fScaled);
		}

		block = new CBlock(0, 0, width, height);
	}

	/**
	 * Takes an absolute size rather than a factor and passes it to every action, so all actions
	 * end up sharing one size.
	 */
	public void setScale(float wid, float hei) {
		this.width = wid;
		this.height = hei;
		int len = actionList.size();
		for (int i = 0; i < len; i++) {
			actionList.get(i).setScale(width, height);
		}

		block = new CBlock(0, 0, width, height);
	}

	public float getWidth() {
		return actionList.get(iActionId).getWidth();
	}

	public float getHeight() {
		return actionList.get(iActionId).getHeight();
	}

	/**
	 * Resizes only the current action, and the rebuilt block keeps the previous height.
	 */
	public void setScaleWid(int wid) {
		this.width = wid;
		actionList.get(iActionId).setScaleWid(width);

		block = new CBlock(0, 0, width, height);
	}

	/**
	 * Stores the angle and pivot but leaves bRotate alone, so paint(Canvas) ignores them until
	 * bRotate is set.
	 */
	public void setRotate(float angle, int cx, int cy) {
		angleRotate = angle;
		xRotate = cx;
		yRotate = cy;
	}

	public void paint(Canvas c) {
		if (bShow) {
			if (bRotate) {
				// save and restore bracket the rotation so it does not carry over to later draws
				// on the same canvas.
				c.save();
				c.rotate(angleRotate, xRotate, yRotate);
			}
			actionList.get(iActionId).paint(c, (int) x, (int) y);
			// Count finished loops of the current action; hide once they run out
			if (playCount != 0) {
				// Example: after show(2) on a four-frame action, each paint made while frame 3 is
				// current counts one loop, and the second such paint hides the motion.
				int cf = actionList.get(iActionId).iCurFrameId;
				int tf = actionList.get(iActionId).frameList.size();
				if (cf >= tf - 1) {
					playCount--;
					if (playCount <= 0) {
						hide();
					}
				}
			}
			if (bRotate) {
				c.restore();
			}
		}
	}

	/**
	 * Draws on the canvas stored by setDraw, so setDraw must have been called first.
	 */
	public void paint() {
		paint(mcanvas);
	}

	/**
	 * Advances only the current action's frame.
	 */
	public void nextFrame() {
		actionList.get(iActionId).nextFrame();
	}

	public void paint(SurfaceHolder mHolder) {
		if (bShow) {
			// A hidden motion takes no lock; otherwise the surface is locked for this one draw and
			// posted at the end.
			Canvas c = mHolder.lockCanvas();
			c.save();
			c.rotate(angleRotate, xRotate, yRotate);
			if (iActionId >= actionList.size()) {
				iActionId = actionList.size() - 1;
			}
			actionList.get(iActionId).paint(c, (int) x, (int) y);
			c.restore();
			mHolder.unlockCanvasAndPost(c);
		}
	}

	public int getActionId() {
		return iActionId;
	}
}
