/*
 * Builds an on-screen keyboard of CLetter keys from one of three layouts, chosen by the activity's
 * keyBoardModel. Each key's motion is registered with both the motion manager and the button
 * manager. click matches the pressed motion by identity and sends that key's code through the
 * activity. changeKeyModel only moves the existing keys to the new layout's positions. This works
 * because the three layouts hold the same 27 strings, so findByWord finds each one.
 */
package engine.gamecode;

import android.content.Context;
import android.graphics.Bitmap;

import engine.bitmap.CBlock;
import engine.bitmap.CButtonManager;
import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;
import engine.data.CData;
import engine.frame.info.CDisplay;

import gt.wordattack.free.main;

import java.util.ArrayList;

public class CPicKeyboard
{
	
	/**
	 * The final "4" in each layout becomes the pause key that sends KEYCODE_BACK.
	 */
	static public final String[][] keyBoard_qwerty = {
		{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
	    {"a", "s", "d", "f", "g", "h", "j", "k", "l"},
	    {"z", "x", "c", "v", "b", "n", "m", "4"}
		};
	static public final String[][] keyBoard_qwertz = {
		{"q", "w", "e", "r", "t", "z", "u", "i", "o", "p"},
	    {"a", "s", "d", "f", "g", "h", "j", "k", "l"},
	    {"y", "x", "c", "v", "b", "n", "m", "4"}
		};
	static public final String[][] keyBoard_azerty = {
		{"a", "z", "e", "r", "t", "y", "u", "i", "o", "p"},
	    {"q", "s", "d", "f", "g", "h", "j", "k", "l"},
	    {"w", "x", "c", "v", "b", "n", "m", "4"}
		};
	/**
	 * Keys are stored in build order. changeKeyModel recomputes their positions from keyBoard
	 * rather than from this order.
	 */
	ArrayList<CLetter> letter = new ArrayList<CLetter>();
	
	// 键盘位置、大小
	int x = 0;
	int y = 0;
	
	CMotionManager mm;
	CButtonManager bm;
	
	CMotion bg;
	public String[][] keyBoard;
	main root;
    
	public CPicKeyboard(Context ct, CMotionManager mm, CButtonManager bm, Bitmap resBmp, int xs, int ys)
	{
		root = (main)ct;
		this.mm = mm;
		this.bm = bm;
		x = xs;
		y = ys;
		
	   // Only the values 0, 1 and 2 pick a layout, and any other value leaves keyBoard unset.
	   switch(root.keyBoardModel){
	     case 0: keyBoard = keyBoard_qwerty;break;
	     case 1: keyBoard = keyBoard_qwertz;break;
	     case 2: keyBoard = keyBoard_azerty;break;
	     }
		bg = new CMotion(CView.loadRs.keybg);
		bg.setPos(x, y);
		bg.setScaleWid(CDisplay.getCurScreenWid());
        mm.add(bg);
		
		for(int i = 0; i < keyBoard[0].length; i ++)
		{
			CLetter wl = new CLetter(resBmp, mm, keyBoard[0][i], 10, 3, CData.skeyletter, CData.keyletter2num);
			// Each key's x is the keyboard x plus the row offset plus the column index times the
			// cell width. For example, sw 48 and i 3 put the key 144 px past the row offset.
			wl.setPos(x + CData.keyPos[0][0] + wl.sw * i, y + CData.keyPos[0][1]);
			letter.add(wl);
			bm.add(wl.mLetter);
		}
		for(int i = 0; i < keyBoard[1].length; i ++)
		{
			CLetter wl = new CLetter(resBmp, mm, keyBoard[1][i], 10, 3, CData.skeyletter, CData.keyletter2num);
			wl.setPos(x + CData.keyPos[1][0] + wl.sw * i, y + CData.keyPos[1][1]);
			letter.add(wl);
			bm.add(wl.mLetter);
		}
		for(int i = 0; i < keyBoard[2].length; i ++)
		{
			CLetter wl = new CLetter(resBmp, mm, keyBoard[2][i], 10, 3, CData.skeyletter, CData.keyletter2num);
			wl.setPos(x + CData.keyPos[2][0] + wl.sw * i, y + CData.keyPos[2][1]);
			letter.add(wl);
			bm.add(wl.mLetter);
		}
	}
	
	public void release()
	{
		mm.remove(bg);
		bg.release();
		bg = null;
		
		int size = letter.size();
		for(int i = 0; i < size; i ++)
		{
			// The motion must leave the button manager before CLetter.release runs, because
			// release sets mLetter to null.
			bm.remove(letter.get(i).mLetter);
			letter.get(i).release();
		}
		
		letter = null;
	}
	
	public void changeKeyModel(){
		   switch(root.keyBoardModel){
		     case 0: keyBoard = keyBoard_qwerty;break;
		     case 1: keyBoard = keyBoard_qwertz;break;
		     case 2: keyBoard = keyBoard_azerty;break;
		     }
		   for(int i = 0; i < keyBoard.length; i ++)
		   	{
		   		for(int j = 0; j < keyBoard[i].length ; j++){
		   			CLetter wl = findByWord(keyBoard[i][j]);
		   		// findByWord returns null for an unknown string. Every layout has the same key
		   		// strings, so each lookup here succeeds.
		   		wl.setPos(x + CData.keyPos[i][0] + wl.sw *j, y + CData.keyPos[i][1]);
		   		}
		    }
	}
	
	public CLetter findByWord(String wds){
		int size = letter.size();
		
		for(int i = 0; i < size; i ++)
		{
			CLetter cl = letter.get(i);
			
			if(cl.strWord.compareTo(wds) == 0)
			{
				return cl;
			}
		}
		return null;	
		
	}
	
	public void hiddenKey()
	{
		bg.hide();
		int size = letter.size();
		for(int i = 0; i < size; i ++)
		{
			letter.get(i).hidden();
		}
	}
	
	public void showKey()
	{
		bg.show();
		int size = letter.size();
		for(int i = 0; i < size; i ++)
		{
			letter.get(i).show();
		}
	}
	
	public void addAction(Bitmap resBmp)
	{
		int size = letter.size();
		for(int i = 0; i < size; i ++)
		{
			letter.get(i).addAction(resBmp);
		}
	}
	
	public void click(CMotion btnMotion)
	{
		int size = letter.size();
		for(int i = 0; i < size; i ++)
		{
			// The match is by object identity with no break, so the scan visits every key even
			// after a hit.
			if(btnMotion == letter.get(i).mLetter)
			{
				root.sendKey(0, 0, letter.get(i).keyCode);
			}
		}
	}
	
	
	
	
	
	/**
	 * Creates a key motion from the life background image with the given block, and registers it
	 * with the enclosing keyboard's managers. It can only be built through an enclosing instance.
	 */
	class CMyKey
	{
		CMotion key;
		
		public CMyKey(CBlock block)
		{
			key = new CMotion(CView.loadRs.lifebg, block);
			mm.add(key);
			bm.add(key);
		}
	}
	
	class CMyKeyLayout
	{
		
		public CMyKeyLayout()
		{
			
		}
	}
}
