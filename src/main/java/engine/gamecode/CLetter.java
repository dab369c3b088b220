/*
 * Builds one key sprite cut from a sprite-sheet grid of hCount by vCount equal cells, and
 * registers it with the shared motion manager. It also maps its string to an Android key code. The
 * second constructor looks up the cell index through the parallel arrays letter and letter2num.
 * The string "4" instead gets the pause image and the back key. addAction appends more frames
 * taken from the same cell, and release unregisters the sprite and drops it.
 */
package engine.gamecode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import engine.bitmap.CBlock;
import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;
import engine.data.CMotionData;

public class CLetter
{
	
	String strWord = "abc";
	int keyCode = -1;
	float x = 0;
	float y = 0;
	int a = KeyEvent.KEYCODE_A;
	int z = KeyEvent.KEYCODE_Z;
	
	/**
	 * These two arrays are parallel, so index i pairs a letter with its key code. The values 29 to
	 * 54 run in the same order as KeyEvent.KEYCODE_A to KEYCODE_Z.
	 */
	public int[] keycode_Arr = {29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54};
	public String[] keycode_Str = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
	
	int hCount = 10;
	int vCount = 3;
	int bmpWid = 0;
	int bmpHei = 0;
	
	public int sw = 0;
	
	public int sh = 0;
	
	String[] letter = null;
	int[] letter2num = null;
	
	CMotionManager mm;
	
	CMotion mLetter;
	
	public CLetter(Bitmap resBmp, CMotionManager mm, String str)
	{
		this.mm = mm;
		strWord = str;
		
		// Only "2-2" and "3-3" build a sprite here. They take column 9 of row 1 or row 2 from a
		// grid of 48 by 40 cells.
		if(strWord.compareTo("2-2") == 0)
		{
			CBlock blk = new CBlock(48.0f * 9.0f, 40.0f * 1, 48.0f , 40.0f);
			mLetter = new CMotion(resBmp, blk);
		}
		else if(strWord.compareTo("3-3") == 0)
		{
			CBlock blk = new CBlock(48.0f * 9.0f, 40.0f * 2, 48.0f , 40.0f);
			mLetter = new CMotion(resBmp, blk);
		}
		
		bmpWid = resBmp.getWidth();
		bmpHei = resBmp.getHeight();
		
		// Cell size uses integer division. For example, a 480 by 120 bitmap with 10 by 3 cells
		// gives sw 48 and sh 40.
		sw = bmpWid/hCount;
		sh = bmpHei/vCount;
		
		mm.add(mLetter);
	}
	
	public CLetter(Bitmap bmpRes,CMotionManager mm, String str,
			int hCount, int vCount, String[] sLetterArr, int[] letter2numArr)
	{
		strWord = str;
		letter = sLetterArr;
		letter2num = letter2numArr;
		this.hCount = hCount;
		this.vCount = vCount;
		
		bmpWid = bmpRes.getWidth();
		bmpHei = bmpRes.getHeight();
		
		sw = bmpWid/hCount;
		sh = bmpHei/vCount;
		int w = getLetterNum(strWord);
		
		CBlock blk = getMotionBlock(w);
		
		this.mm = mm;
		
		// 如果是退出按钮的图片就另外加载
		if(strWord.compareTo("4") == 0)
		{
			mLetter = new CMotion(CView.loadRs.keyPause, CMotionData.mo_menubtn);
			keyCode = KeyEvent.KEYCODE_BACK;
		}
		else
			mLetter = new CMotion(bmpRes, blk);
		
		mm.add(mLetter);
		
		// There is no break, but the strings in keycode_Str are distinct, so at most one entry
		// matches.
		for(int i =0; i < this.keycode_Str.length; i ++)
		{
			if(strWord.compareTo(this.keycode_Str[i]) == 0)
			{
				keyCode = this.keycode_Arr[i];
			}
		}
	}

	public void hidden()
	{
		mLetter.hide();
	}
	
	public void show()
	{
		mLetter.show();
	}
	
	public void release()
	{
		mLetter.release();
		//	从管理器中删去
		mm.remove(mLetter);
		
		mLetter = null;
	}
	
	public void setPos(float x, float y)
	{
		this.x = x;
		this.y = y;
		mLetter.setPos(x, y);
	}
	
	
	private CBlock getMotionBlock(int num)
	{
		// 取得要取之贴图块的位置
				
		// 取得下标
		int row = num / hCount;
		// The grid is read row by row. For example, num 12 with hCount 10 gives row 1, col 2, so
		// the block starts at (2*sw, 1*sh).
		int col = num % hCount;
		
		int x = col * sw;
		int y = row * sh;
		
		CBlock b = new CBlock(x, y, sw, sh);
		return b;
	}
	
	/**
	 * 根据字母来取得下标
	 */
	private int getLetterNum(String c)
	{
		for(int i = 0; i < letter.length; i ++)
		{
			int com = letter[i].compareTo(c); 
			if(com == 0)
			{
				// The stored numbers start at 1, so one is subtracted to get a 0-based cell. A
				// miss returns 5000, which getMotionBlock turns into row 500, col 0 when hCount is
				// 10.
				return letter2num[i] - 1;
			}			
		}
		return 5000;
	}
	
	/**
	 * 给字母添加动画
	 */
	public void addAction(Bitmap resBmp)
	{
		if(strWord.compareTo("2-2") == 0 || strWord.compareTo("3-3") == 0 || strWord.compareTo("4") == 0)
			return;
		
		int length = strWord.length();
		// Each pass looks up the whole string, not character i. So a one-letter key gains exactly
		// one more frame of its own cell.
		for(int i = 0; i < length; i ++)
		{
			int w = getLetterNum(strWord);
			CBlock blk = getMotionBlock(w);
			mLetter.addAction(resBmp, blk);
		}
	}
	
	public void setDraw(Canvas c, Paint p)
	{
		mLetter.setDraw(c, p);
	}
	
}
