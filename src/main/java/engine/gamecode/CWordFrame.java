/*
 * Draws a selection frame as two CMotion images from CView.loadRs.word_frame, one at the left edge
 * of a word box and one at its right edge. Both are registered with the motion manager when built
 * and removed in release. show and setPos store the box and call redraw to move the images. run
 * flips state every 30 ms and calls redraw, but redraw places the images from x, y and wid only.
 */
package engine.gamecode;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;

public class CWordFrame{
	CMotion[] mo		= new CMotion[2];
	int			x		= 0;
	int			y		= 0;
	int			wid		= 0;	// 整个可视区域的宽
	int			hei		= 0;	// 整个可视区域的高
	int state = 0;
	public boolean bShow = false;
	double ctime = 0;
	double ptime = 0;
	CMotionManager mm;
	public CWordFrame(CMotionManager m, Resources r, int x, int y, int wid, int hei)
	{
		mm = m;
		this.x = x;
		this.y = y;
		this.wid = wid;
		this.hei = hei;		
		mo[0] = new CMotion(CView.loadRs.word_frame[0]);
		mo[1] = new CMotion(CView.loadRs.word_frame[1]);		
		redraw();
		
		for(int i = 0; i < mo.length; i++)
			mm.add(mo[i]);
	}	
	public void release()
	{
		
		for(int i = 0; i < mo.length; i++)
		{
			mm.remove(mo[i]);
			mo[i].release();
		}
		mo = null;
	}
	public void setDraw(Canvas c, Paint p)
	{
		for(int i = 0; i < mo.length; i++)
			mo[i].setDraw(c, p);
	}
	public void redraw()
	{
		// The left image sits at (x + 3, y + 5) and the right one at (x + wid + 3, y + 5). For
		// example, x = 10 and wid = 80 put them at 13 and 93.
		mo[0].setPos(x + 3, y + 5);		
		
		mo[1].setPos(x + wid + 3, y + 5);
	}
	public void show(float x, float y, float wid, float hei)	// 在指定位置显示选择框
	{
		bShow = true;
		this.x = (int)x + 1;
		this.y = (int)y + 1;
		
		this.wid = (int)wid;
		this.hei = (int)hei;
		 
		redraw();
		for(int i = 0; i < mo.length; i++)
			mo[i].show();
	}
	public void setPos(float x, float y, float wid, float hei)	// 把选择框移到指定位置
	{
		// Only the origin moves here. wid and hei keep the values from the last show or from the
		// constructor.
		this.x = (int)x + 1;
		this.y = (int)y + 1;		
		redraw();		
	}
	public void hide()
	{
		bShow = false;
		for(int i = 0; i < mo.length; i++)
			mo[i].hide();
	}
	
	public void run()
	{			
		ctime = System.currentTimeMillis();
		// ptime starts at 0, so the first call always passes the 30 ms check.
		if (ctime - ptime >= 30)
		{
			ptime = ctime;
			if (state == 0)
			{
				state = 1;
			}
			else
			{
				state = 0;
			}
			redraw();
		}		
	}
}
