/*
 * Draws one target word split at the typing cursor. The typed head is green, right-aligned, size
 * 20, and the untyped end is white, left-aligned, size 30. init sets the word and resets the
 * cursor. Each attack moves the cursor one letter and reports when the whole word is typed. draw
 * first clamps x so the word stays within the screen width, then paints both parts at the same
 * anchor.
 */
package engine.gamecode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import engine.frame.info.CDisplay;
import engine.frame.info.CInfo;

public class CMyWord
{
	public String strWord = "";
	int inextLetter = 0;
	String snextLetter = "";
	String head = "";
	String end = "";
	
	boolean bShow = true;
	int x = 0, y = 0;
	
	int HEAD_SIZE = 20;
	int END_SIZE = 30;
	Paint paintHead = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint paintEnd = null;
	
	public CMyWord(String strWord)
	{
		paintHead.setColor(Color.GREEN);
		// Head is right-aligned and end is left-aligned at the same x, so the typed part grows
		// leftward and the rest rightward, meeting at the anchor.
		paintHead.setTextAlign(Paint.Align.RIGHT);
		paintHead.setTextSize(HEAD_SIZE);
		paintHead.setSubpixelText(true);
		
		paintEnd = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintEnd.setColor(Color.WHITE);
		paintEnd.setTextAlign(Paint.Align.LEFT);
		paintEnd.setTextSize(END_SIZE);
		paintEnd.setSubpixelText(true);
		
		paintHead.setTypeface(CGameContent.mFace);
		paintEnd.setTypeface(CGameContent.mFace);
		
		init(strWord, 0, 0);
	}
	
	public void init(String str, int xs, int ys)
	{
		strWord = str; 
		// An empty string throws StringIndexOutOfBoundsException here.
		snextLetter = String.valueOf(strWord.charAt(0));
		inextLetter = 0;
		
		head = "";
		end = strWord;
		
		x = xs;
		y = ys;
	}
	
	public void release()
	{
		strWord = null;
	}
	
	public String getNextLetter()
	{
		CInfo.LogI("getNextLetter",  "inextLetter:" + inextLetter + "strWord:" + strWord.length());
		
		// Once every letter is typed, inextLetter equals the length, and charAt then throws.
		snextLetter = String.valueOf(strWord.charAt(inextLetter));
		
		return snextLetter;
	}
	
	public boolean attack()
	{
		inextLetter ++;
		// The cursor is clamped at the word length. For "cat", three attacks give head "cat", end
		// "" and die true, and later attacks keep it at 3.
		if(inextLetter >= strWord.length())
			inextLetter = strWord.length();
		
		
		CInfo.LogI("attack", "inextLetter:" + inextLetter + " strWord:" + strWord.length());
		
		head = strWord.substring(0, inextLetter); 
		end = strWord.substring(inextLetter, strWord.length());
		
		boolean die = false;
		if(head.length() >= strWord.length())
		{
			CInfo.LogI("attack", "die true");
			
			die = true;
		}
		
		return die;
	}
	
	public void hide()
	{
		bShow = false;
	}
	
	public void show()
	{
		bShow = true;
	}
	
	/**
	 * 取得宽度
	 */
	public int getWidth()
	{
		return (int)paintHead.measureText(head) + (int)paintEnd.measureText(end) + 20;
	}
	
	public int getHeight()
	{
		Rect rect = new Rect();
		paintHead.getTextBounds(head, 0, head.length(), rect);
		
		return rect.height();
	}
	
	public int getLeftX()
	{
		int ix = (int)paintHead.measureText(head);
		
		// The head extends left of x, so its left edge sits at x minus the head width, with a
		// further 15 px margin.
		return x - ix - 15;
	}
	
	public int getLeftY()
	{
		int iy = getHeight();
		
		return y - iy/2 - 15;
	}
	
	public void setPos(int px, int py)
	{
		x = px;
		y = py;
	}
	
    // 重设单词到超出屏幕时出现的位置
	public void resetPosInScreen()
	{
		int endw = (int)paintEnd.measureText(end);
		int headw = (int)paintHead.measureText(head);
		
		int right = x + endw;
		int left = x - headw;
		
		// Example: screen 480, x 450, end width 60 gives right 510, so x becomes 420. The left
		// check runs second, so if the word is wider than the screen, the left edge wins.
		if(right >= CDisplay.getCurScreenWid())
		{
			int sumr = Math.abs(right - CDisplay.getCurScreenWid());
			
			x -= sumr;
		}
		
		if(left <= 0)
		{
			int suml = Math.abs(left);
			
			x += suml;
		}
	}
	
	/**
	 * 绘图
	 */
	public void draw(Canvas c)
	{
		if(bShow)
		{
			// The clamp writes into x itself, so an off-screen position stays corrected after
			// drawing.
			resetPosInScreen();
			
			c.drawText(head, x, y, paintHead);
			c.drawText(end, x, y, paintEnd);
		}
		
	}
}
