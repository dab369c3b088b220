/*
 * Keeps one animation as two parallel lists, bitmaps and source rectangles, and draws the current
 * pair stretched into a width-by-height box that starts at the first frame's size. Each paint call
 * draws first, then, if playing with more than one frame, counts the call and moves on after
 * playSpd calls, wrapping to frame 0. setDraw stores a canvas and paint for paint(x, y), and both
 * paint overloads draw with the stored paint.
 */
package engine.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * One animation of a CMotion: a list of frames drawn at the scaled size; while playing it steps
 * to the next frame every playSpd paints, looping.
 */
public class CAction {
	/**
	 * Parallel to srcList: entry i of each forms frame i, and addFrame adds to both at once so
	 * their indices stay matched.
	 */
	public ArrayList<Bitmap> frameList = new ArrayList<Bitmap>();
	public ArrayList<Rect> srcList = new ArrayList<Rect>();
	public float width = 0, height = 0;
	/**
	 * With 5, the frame changes on the 5th, 10th, 15th paint and so on.
	 */
	public int playSpd = 5;
	public int iCurFrameId = 0;
	boolean bPlay = true;
	int paintCount = 0;
	Canvas canvas;
	Paint paint;

	public CAction(Bitmap bmp) {
		addFrame(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()));
	}

	public CAction(Bitmap bmp, int x, int y, int w, int h) {
		addFrame(bmp, new Rect(x, y, x + w, y + h));
	}

	public CAction(Bitmap[] bmp) {
		for (int i = 0; i < bmp.length; i++) {
			addFrame(bmp[i], new Rect(0, 0, bmp[i].getWidth(), bmp[i].getHeight()));
		}
	}

	void addFrame(Bitmap bmp, Rect src) {
		frameList.add(bmp);
		srcList.add(src);
		// Only the first frame sets the box size; later frames of other sizes are stretched into
		// it.
		if (frameList.size() == 1) {
			width = src.width();
			height = src.height();
		}
	}

	public void release() {
		frameList.clear();
		srcList.clear();
	}

	public void setDraw(Canvas canvas, Paint paint) {
		this.canvas = canvas;
		this.paint = paint;
	}

	public void play() {
		bPlay = true;
	}

	public void stop() {
		bPlay = false;
	}

	public void setFrameId(int fid) {
		iCurFrameId = fid;
		// Restarting the count gives the chosen frame a full playSpd paints before it moves on.
		paintCount = 0;
	}

	public int getFrameId() {
		return iCurFrameId;
	}

	public int getTotalFrame() {
		return frameList.size();
	}

	public void nextFrame() {
		iCurFrameId++;
		if (iCurFrameId >= frameList.size())
			iCurFrameId = 0;
	}

	/**
	 * Multiplies the current size, so calls compound: 0.5 twice turns 100 into 25.
	 */
	public void setScale(float scaled) {
		width *= scaled;
		height *= scaled;
	}

	public void setScale(float wid, float hei) {
		width = wid;
		height = hei;
	}

	public void setScaleWid(float wid) {
		width = wid;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void paint(Canvas c, int x, int y) {
		if (c != null && frameList.size() > 0) {
			c.drawBitmap(frameList.get(iCurFrameId), srcList.get(iCurFrameId),
					new RectF(x, y, x + width, y + height), paint);
		}
		if (bPlay && frameList.size() > 1) {
			paintCount++;
			if (paintCount >= playSpd) {
				paintCount = 0;
				nextFrame();
			}
		}
	}

	public void paint(int x, int y) {
		paint(canvas, x, y);
	}
}
