/*
 * Turns one word, either picked from CWordData.wordLib or passed in, into a row of CLetter sprites
 * placed 16 pixels apart from (x, y). The constructor and the init methods add letters to the
 * list, and setPos and redraw move that row. getNextLetter picks the next letter to attack and
 * stores its index in nextAttack, and attack then acts on that letter. setDraw stores the canvas
 * and paint that newWord later gives to the letters it creates, so setDraw must be called before
 * newWord.
 */
package engine.gamecode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import engine.bitmap.CMotionManager;
import engine.data.CData;

import java.util.ArrayList;
import java.util.Random;

public class CWord{
	Canvas		canvas;
	Paint		paint;
	ArrayList<CLetter>	letter		= new ArrayList<CLetter>();
	float				x			= 0;
	float				y			= 0;
	int					width		= 0;
	int					height		= 0;
	/**
	 * 5000 means no letter is selected. attack does nothing until getNextLetter sets a real index.
	 */
	public int			nextAttack	= 5000;
	int					wordGroup	= 5000;
	int					wordNum		= 5000;
	Random				rd			= new Random();
	CMotionManager		mm;
	Bitmap				bmp;
	String				strWord;
	
	public CWord(Bitmap bmp, CMotionManager m)
	{
		this.bmp = bmp;
		mm = m;
	}
	
	public CWord(Bitmap b, CMotionManager m, Resources r, float x, float y, int wordGroup, int wordNum, int halfLetter)	// 从字库里根据序号生成字
	{
		bmp = b;
		mm = m;		
		
		strWord = CWordData.wordLib[wordGroup][wordNum];
		
		// When halfLetter is 1, a word of 3 or more characters is cut to its first 1 to 3
		// characters. For example, "apple" with nextInt(3) = 1 gives len 2, so the word becomes
		// "ap". Shorter words stay whole.
		if (halfLetter == 1)
		{			
			if (strWord.length() >= 3)
			{
				int len = rd.nextInt(3) + 1;
				strWord = strWord.substring(0, len);
			}
		}
		this.x = x;
		this.y = y;
		
		int len = strWord.length();
		for(int i = 0; i < len; i++)
		{
			char ch = strWord.charAt(i);		// 为每个字母生成一个CLetter
			String str = String.valueOf(ch);
			
			CLetter lt = new CLetter(b, m, str, 16, 4, CData.sletter, CData.letter2num);
			lt.setPos(this.x + i * 16, this.y);
			letter.add(lt);
		}
		// Width leaves one extra 16-pixel cell, so a 4-letter word is (4 + 1) * 16 = 80 wide.
		width = (len + 1) * 16;
		height = 32;
	}
	public void initWord(Bitmap b, CMotionManager m, Resources r, float x, float y, String str)
	{
		bmp = b;
		mm = m;		
		
		strWord = str;
		
		this.x = x;
		this.y = y;
		
		int len = strWord.length();
		for(int i = 0; i < len; i++)
		{
			char ch = strWord.charAt(i);	// 为每个字母生成一个CLetter
			String s = String.valueOf(ch);
			CLetter lt = new CLetter(b, m, s, 16, 4, CData.sletter, CData.letter2num);
			lt.setPos(this.x + i * 16, this.y);
			letter.add(lt);			
		}
		width = (len + 1) * 16;
		height = 32;
	}
	public void initRandomWord(Bitmap b, CMotionManager m, Resources r, float x, float y, int wordGroup)	// 在指定字组里随机生成一个字
	{
		bmp = b;
		mm = m;
		this.wordGroup = wordGroup;
		
		wordNum = (rd.nextInt(CWordData.wordLib[wordGroup].length));		
		strWord = CWordData.wordLib[wordGroup][wordNum];
		this.x = x;
		this.y = y;
		int len = strWord.length();
		for(int i = 0; i < len; i++)
		{
			char ch = strWord.charAt(i);	// 为每个字母生成一个CLetter
			String s = String.valueOf(ch);
			CLetter lt = new CLetter(b, m, s, 16, 4, CData.sletter, CData.letter2num);
			lt.setPos(this.x + i * 16, this.y);
			letter.add(lt);
		}
		width = (len + 1) * 16;
		height = 32;

	}
	public void release()
	{
		int size = letter.size();
		for(int i = 0; i < size; i++)
		{
			letter.get(i).release();
		}
		letter.clear();
		// Once letter is null, any later call that walks the list throws NullPointerException, so
		// the word must not be used after release.
		letter = null;
	}
	public void addAction(Bitmap b)
	{
		int size = letter.size();
		for(int i = 0; i < size; i++)
		{
			letter.get(i).addAction(b);
		}
	}
	public void setPos(float x, float y)
	{
		this.x = x;
		this.y = y;		
		redraw();
	}
	public void redraw()
	{
		int len = letter.size();		
		for(int i = 0; i < len; i++)
		{
			letter.get(i).setPos(x + i * 16, y);
		}
	}
	public String getNextLetter()
	{		
		int size = letter.size();
		for(int i = 0; i < size; i++)
		{		
			// A letter qualifies while its motion action id is 0. A letter equal to the last entry
			// of CData.sletter is skipped. The scan runs left to right, so the leftmost qualifying
			// letter wins.
			if ((letter.get(i).mLetter.getActionId() == 0) && (letter.get(i).strWord.compareTo(CData.sletter[CData.sletter.length - 1]) != 0))
			{
				nextAttack = i ;
				return letter.get(i).strWord;
			}

		}
		return null;
	}
	public boolean attack()
	{
		if (nextAttack != 5000)
		{
			letter.get(nextAttack).mLetter.changeAction(1);
			// The return value is true only when the letter just switched to action 1 is the last
			// one in the row. In every case nextAttack goes back to 5000, so each attack needs a
			// new getNextLetter call.
			if (nextAttack == (letter.size() - 1) )
			{
				nextAttack = 5000;
				return true;
			}
			nextAttack = 5000;						
		}
		return false;
	}
	
	public void setDraw(Canvas c, Paint p)
	{
		canvas = c;
		paint = p;
		for(int i = 0; i < letter.size(); i++)
		{			
			letter.get(i).setDraw(c, p);
		}
	}
	public void hide()
	{
		for(int i = 0; i < letter.size(); i++)
		{			
			letter.get(i).mLetter.hide();
		}
	}
	public void show()
	{
		for(int i = 0; i < letter.size(); i++)
		{			
			letter.get(i).mLetter.show();
		}
	}
	public void newWord()
	{
		// A group is chosen at random, then a word inside it. The new letters use the stored bmp,
		// mm, canvas, paint and current x, y, and they are added after any letters already in the
		// list.
		wordGroup = rd.nextInt(CWordData.wordLib.length);	// 随机选择一个字组
		wordNum = rd.nextInt(CWordData.wordLib[wordGroup].length);		// 在字组里随机选择一个字			
		strWord = CWordData.wordLib[wordGroup][wordNum];
		
		int len = strWord.length();
		for(int i = 0; i < len; i++)
		{
			char ch = strWord.charAt(i);		// 为每个字母生成一个CLetter
			String strLetter = String.valueOf(ch);				
			CLetter lt = new CLetter(bmp, mm, strLetter, 16, 4, CData.sletter, CData.letter2num);
			lt.setPos(x + i * 16, y);
			lt.setDraw(canvas, paint);
			letter.add(lt);						
		}
		width = (len + 1) * 16;
	}
	public void setDepth(int depth)
	{
		for(int i = 0; i < letter.size(); i++)
		{			
			// Letters are drawn one level above the given depth.
			letter.get(i).mLetter.setDepth(depth + 1);
		}
	}
}
