/*
 * Draws score text with Android Paint. The two- and three-argument drawUi calls use fixed
 * CData.uiPos slots on a canvas set earlier by setCanvas. The four-argument call draws best, score
 * and typing speed on the canvas it is given, at a baseline that hiddenKeyBoard and showKeyBoard
 * move. Typing speed is recomputed at most once per second while the game state is GS_GAME.
 */
package engine.gamecode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import engine.data.CData;
import engine.frame.info.CDisplay;
import engine.frame.info.CInfo;

public class CTextUi
{
	Canvas canvas;
	
	String best = "BEST:";
	String cur = "SCORE:";
	String challenge = "CHALLENGE:";
	
	// Best横标
	int bestX = (int)CData.uiPos[0][0];
	// Best纵标
	int bestY = (int)CData.uiPos[0][1];
	
	// 分数横标
	int curX = (int)CData.uiPos[2][0];
	// 分数纵标
	int curY = (int)CData.uiPos[2][1];
	
	public int countPerMin = 0;
	public float typeCount = 0;
	public float typeTime = 0; 
	public long oldTime = 0;	
	
	Paint paintB = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint paintT = null;
	
	public CTextUi()
	{
		paintB.setColor(Color.WHITE);
		paintB.setTextAlign(Paint.Align.LEFT);
		paintB.setTextSize(18);
		
		paintT= new Paint(Paint.ANTI_ALIAS_FLAG);
		paintT.setColor(Color.WHITE);
		paintT.setTextAlign(Paint.Align.LEFT);
		paintT.setTextSize(14);
	}
	
	public void setCanvas(Canvas c)
	{
		canvas = c;
	}
	
	
	/**
	 * setCanvas must have been called first, or canvas is null.
	 */
	public void drawUi(int bestScore, int curScore)
	{
		String sBest = String.valueOf(bestScore);
		String sScore = String.valueOf(curScore);
		
		canvas.drawText(best, CData.uiPos[0][0], CData.uiPos[0][1], paintB);
		canvas.drawText(sBest, CData.uiPos[1][0], CData.uiPos[1][1], paintB);
		
		canvas.drawText(cur, CData.uiPos[2][0], CData.uiPos[2][1], paintB);
		canvas.drawText(sScore, CData.uiPos[3][0], CData.uiPos[3][1], paintB);
	}
	
	public void drawUi(int score, int step, int level)
	{
		String sScore = String.valueOf(score);
		String sStep = String.valueOf(step);
		String sLevel = String.valueOf(level);
		
		canvas.drawText(sScore, CData.uiPos[4][0], CData.uiPos[4][1], paintB);
		canvas.drawText(sStep, CData.uiPos[5][0], CData.uiPos[5][1], paintB);
		canvas.drawText(sLevel, CData.uiPos[6][0], CData.uiPos[6][1], paintB);
	}
	
	public void hiddenKeyBoard()
	{
		bestY = CDisplay.getCurScreenHei()-10;
		curY = CDisplay.getCurScreenHei()-10;
	}
	public void showKeyBoard(CKeyBoard blood)
	{
		// Places the text baseline 20 px above the life pad's top.
		bestY = (int) blood.getY()-20;
		curY = (int) blood.getY()-20;
	}
	public void drawUi(int bestScore, int curScore, Canvas c, int state)
	{
		String sBest = String.valueOf(bestScore);
		String sScore = String.valueOf(curScore);
		
		c.drawText(best + sBest, bestX, bestY, paintB);
		c.drawText(cur + sScore, curX, curY, paintB);
		// 每秒更新一次打字速度
		if(state == CGameContent.GS_GAME && System.currentTimeMillis()-this.oldTime >= 1000 ){
			oldTime = System.currentTimeMillis();
			typeTime+=1;
			float perS = typeCount / typeTime;
			countPerMin = (int)(60 * perS);
			CInfo.LogD("countPerMin", ""+countPerMin);
		}
		// Drawn 150 px right of the score text, on the best line's baseline.
		c.drawText(countPerMin + "/Min", curX + 150, bestY, paintB);
	}
}
