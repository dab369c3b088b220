/*
 * Builds three background layers from preloaded images, positions them from CData.bgPos and
 * registers them in the game's mmbg list. The right panel is aligned to the screen's right edge
 * using CDisplay's width, so CDisplay must be filled first. hiddenKey drops both side panels to
 * the screen bottom, and showKey puts them back at their table positions.
 */
package engine.gamecode;

import android.content.Context;
import android.content.res.Resources;

import engine.bitmap.CMotion;
import engine.data.CData;
import engine.frame.info.CDisplay;

public class CBg {

	CGameContent game;
	CMotion bg;
	CMotion left;
	CMotion right;
	Resources res;

	public CBg(Context context, CGameContent game) {
		res = context.getResources();
		this.game = game;
		bg = new CMotion(CView.loadRs.gameBg);
		bg.setPos(CData.bgPos[0][0], CData.bgPos[0][1]);
		game.mmbg.add(bg);

		left = new CMotion(CView.loadRs.gameBgLeft);
		left.setPos(CData.bgPos[1][0], CData.bgPos[1][1]);
		game.mmbg.add(left);

		right = new CMotion(CView.loadRs.gameBgRight);
		right.setPos(CDisplay.getCurScreenWid() - right.getWidth(),
				CData.bgPos[2][1]);
		game.mmbg.add(right);

		left.setPlaySpd(3);
		right.setPlaySpd(3);
	}

	/**
	 * Each piece is removed from game.mmbg before being released and set to null.
	 */
	public void release() {
		game.mmbg.remove(bg);
		game.mmbg.remove(left);
		game.mmbg.remove(right);
		bg.release();
		left.release();
		right.release();

		bg = null;
		left = null;
		right = null;
	}

	public void hiddenKey() {
		// Both panels use the left panel's height, so they share one bottom-aligned y. The fields
		// are null after release, so this must not run after it.
		int hei = (int) left.getHeight();
		int max = CDisplay.getCurScreenHei();
		int pos = max - hei;
		left.setPos(CData.bgPos[1][0], pos);
		right.setPos(CDisplay.getCurScreenWid() - right.getWidth(), pos);
	}

	public void showKey() {
		left.setPos(CData.bgPos[1][0], CData.bgPos[1][1]);
		right.setPos(CDisplay.getCurScreenWid() - right.getWidth(),
				CData.bgPos[2][1]);
	}
}
