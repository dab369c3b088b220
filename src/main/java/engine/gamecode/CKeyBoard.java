/*
 * Places a life-bar background and a life bar on the shared motion manager, and moves them between
 * two layouts. One layout uses the screen's top-left offset plus the scaled LIFE_POS coordinates.
 * The other pins the background to the bottom edge of the current screen. The bar's scaled width
 * follows iLife, which starts at CData.TOTAL_LIFE. The constructor must run before any getter, and
 * after release both sprites are null, so no other method may be called.
 */
package engine.gamecode;

import engine.bitmap.CButtonManager;
import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;
import engine.collide.CollideManager;
import engine.data.CData;
import engine.frame.info.CDisplay;

public class CKeyBoard
{
	CGameContent parent;
	
	 static public final String[][] keyBoard = {
		{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
	    {"a", "s", "d", "f", "g", "h", "j", "k", "l"},
	    {"z", "x", "c", "v", "b", "n", "m"}
		};

	// 键盘位置、大小
	int x = 0;
	int y = 237;
	
	/////////////////////////////按钮/////////////////////////////
	CButtonManager bm = new CButtonManager();
	
	int iLife = CData.TOTAL_LIFE;
	
	
	CollideManager cm = new CollideManager();
	
	CMotionManager mm;
	// 能量条背景
    CMotion lifePad;
    
    CMotion lifeBar;
	
	public CKeyBoard(CMotionManager mm, int iWid, int iHei)
	{
		x = iWid;
		y = iHei;
        
        this.mm = mm;
        
        lifePad = new CMotion(CView.loadRs.lifebg);
        lifePad.setPos(0, CDisplay.getTopLeftY() + CData.LIFE_POS[0][1]*CDisplay.getScaleY());
        mm.add(lifePad);
        
        // 能量条
        lifeBar = new CMotion(CView.loadRs.lifebar);
        lifeBar.setPos(CData.LIFE_POS[1][0] * CDisplay.getScaleY(), CData.LIFE_POS[1][1] * CDisplay.getScaleY());
        lifeBar.setScaleWid(iLife);
        mm.add(lifeBar);
	}
	
	public void release()
	{
		mm.remove(lifePad);
		mm.remove(lifeBar);
		lifePad.release();
		lifeBar.release();
		lifePad = null;
		lifeBar = null;
	}
	
	public float getX()
	{
		return lifePad.getX();
	}
	
	public float getY()
	{
		return lifePad.getY();
	}
	
	public float getHei()
	{
		return lifePad.getHeight();
	}
	
	public void hiddenKey()
	{
		// The bottom layout puts the pad flush with the screen's lower edge. The bar is set
		// afterwards because its y is read from the pad's new top plus 6 scaled units.
		lifePad.setPos(0, CDisplay.getCurScreenHei() - lifePad.getHeight());
		lifeBar.setPos(CData.LIFE_POS[1][0] * CDisplay.getScaleY(), 6*CDisplay.getScaleY() + lifePad.getY());
	}
	
	public void showKey()
	{
		// Restores the same positions the constructor set, so showKey undoes hiddenKey.
		lifePad.setPos(0, CDisplay.getTopLeftY() + CData.LIFE_POS[0][1] * CDisplay.getScaleY());
		lifeBar.setPos(CData.LIFE_POS[1][0] * CDisplay.getScaleY(), CData.LIFE_POS[1][1] * CDisplay.getScaleY());
	}
	
	public void showLife()
	{
		// Any life of 1 or less draws a width of 1. For example, 0 or -3 both give 1.
		if(iLife <= 1)
		{
			lifeBar.setScaleWid(1);
		}
		else
		{
			lifeBar.setScaleWid(iLife);
		}
	}
	
	public void setParent(CGameContent gc)
	{
		parent = gc;
	}
	
}
