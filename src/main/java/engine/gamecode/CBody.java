/*
 * One enemy in a lane, made of a body animation and a word label. It approaches the player as a
 * distance factor dis shrinks from 2.5 to 1, and the sprite is drawn at its full size divided by
 * dis. live picks a sprite by style and starts the walk. The owner then calls listener each frame
 * to walk, wait, attack or finish dying. Normal bodies attack after arriving and cost a life each
 * time; blood and boom bodies never attack and die about 5000 ms after arriving.
 */
package engine.gamecode;

import engine.bitmap.CMotion;
import engine.data.CData;
import engine.data.CMotionData;
import engine.frame.info.CDisplay;
import engine.frame.ui.fps.CFps;

import gt.wordattack.free.main;

import java.util.ArrayList;
import java.util.Random;

public class CBody {

	ArrayList<CMotion> bodys;
	CMotion nowBody;
	CMyWord wd;

	float x = 0f;
	float y = 0f;

	float init_x = 0f;
	float init_y = 0f;

	/**
	 * Distance factor: 2.5 at spawn and 1 at arrival; on-screen size is the full size divided by
	 * it.
	 */
	float dis = 2.5f;
	int id = 0;
	int wordGroup = 5000;

	public final static int STYLE_A = 0;
	public final static int STYLE_BLOOD = 1;
	public final static int STYLE_BOOM = 2;

	/**
	 * Holds one of the STYLE_ constants once live runs; STYLE_A and any unlisted value take the
	 * default branches.
	 */
	int iStyle = 5000;

	/**
	 * Left edge of this body's lane, taken from the constructor's xs.
	 */
	int leftx = 0;

	float width = 0f;
	float height = 0f;

	float init_wid = 0f;
	float init_hei = 0f;

	public boolean bShow = true;

	public final static int BS_WALK = 0;
	public final static int BS_FIGHT = 1;
	public final static int BS_HURT = 2;
	public final static int BS_WAIT = 3;
	public final static int BS_DIE = 4;
	public final static int BS_OVER = 5;
	int state = BS_OVER;

	Random rd = new Random();

	/**
	 * Start time of the last attack; IsFight compares it with the current time to space attacks at
	 * least 5000 ms apart.
	 */
	int cfightTime = 0;
	/**
	 * octime and optime time the stay of blood and boom bodies after they arrive.
	 */
	int octime = 0;
	int optime = 0;
	int fcount = 0;
	int ctime = 0;
	int ptime = 0;
	CGameContent game;
	main root;

	public CBody() {

	}

	public CBody(CGameContent game, main root, float xs, int id, int wgp, int style,
			int wnum) {

		this.id = id;
		this.game = game;
		this.root = root;
		// game must be set before init, because init registers each motion in game.mm.
		init(); 
		iStyle = style;
		leftx = (int) xs;
		state = BS_OVER;
	}

	public void hiddenKeyBoard() {
		// With the keyboard hidden, the foot line moves to the screen bottom. Before live has
		// chosen nowBody, walkTo throws, the exception is swallowed, and only FOOT_Y changes.
		CData.FOOT_Y = CDisplay.getCurScreenHei();
		try {
			walkTo(dis);
		} catch (Exception e) {
		}
	}

	public void showKeyBoard(CKeyBoard blood) {
		CData.FOOT_Y = (int) blood.lifePad.getY();
		try {
			walkTo(dis);
		} catch (Exception e) {
		}
	}

	/**
	 * live relies on this index order: 0 is blood, 1 is boom, and 2 and 3 are the two normal
	 * looks. Each motion starts hidden.
	 */
	public void init() {
		bodys = new ArrayList<CMotion>();

		CMotion bd1 = new CMotion(CView.loadRs.blood);
		CMotion bd2 = new CMotion(CView.loadRs.boom);
		CMotion bd3 = new CMotion(CView.loadRs.role, CMotionData.mo_sample);
		CMotion bd4 = new CMotion(CView.loadRs.roleB, CMotionData.mo_sample);

		bodys.add(bd1);
		bodys.add(bd2);
		bodys.add(bd3);
		bodys.add(bd4);

		for (int i = 0; i < 4; i++) {
			bodys.get(i).setPlaySpd(2);
			bodys.get(i).hide();
			game.mm.add(bodys.get(i));
		}

		wd = new CMyWord("abcd");
	}

	public void stop() {
		try {
			nowBody.stop();
		} catch (Exception e) {
		}
	}

	public void play() {
		try {
			nowBody.play();
		} catch (Exception e) {
		}
	}

	public void live(int wgp, int style, int wnum) {

		iStyle = style;
		y = CData.FOOT_Y;
		state = BS_WALK;
		dis = 2.5f;

		for (int i = 0; i < 4; i++) {
			bodys.get(i).hide();
		}

		// setScale fixes the full-size frame that init_wid and init_hei capture below, before
		// walkTo shrinks it by dis.
		switch (iStyle) {
		case STYLE_BLOOD:
			bodys.get(0).show();
			nowBody = bodys.get(0);
			nowBody.setScale(116, 128);
			break;
		case STYLE_BOOM:
			bodys.get(1).show();
			nowBody = bodys.get(1);
			nowBody.setScale(116, 128);
			break;
		default:
			int r = rd.nextInt(2);
			if (r == 0) {
				bodys.get(2).show();
				nowBody = bodys.get(2);
				nowBody.setScale(277, 261);
			} else {
				bodys.get(3).show();
				nowBody = bodys.get(3);
				nowBody.setScale(277, 261);
			}
			break;
		}

		nowBody.changeAction(0);
		nowBody.setFrameId(0);
		nowBody.play();

		x = computeX();
		y = computeY();
		init_x = leftx;
		init_y = CData.FOOT_Y;
		init_wid = nowBody.getWidth();
		init_hei = nowBody.getHeight();

		// If setScale yields 277x261, walking in at dis 2.5 draws the body at 110.8x104.4.
		walkTo(dis);

		float w = nowBody.getWidth();

		int mx = (int) (x + w / 2);
		int my = (int) y;
		// The label's y is never above the height of game.wf.mo[0].
		if (my <= game.wf.mo[0].getHeight()) {
			my = (int) game.wf.mo[0].getHeight();
		}
		wordGroup = wgp;
		// wgp and wnum index CWordData.wordLib and must be in range.
		wd.init(CWordData.wordLib[wgp][wnum], mx, my);
		wd.show();
	}

	public float computeX() {
		width = nowBody.getWidth();
		height = nowBody.getHeight();
		float wid = game.oneWid;
		// Centres the body in a lane game.oneWid wide; with a lane 160 wide and a body 110.8 wide,
		// x = leftx + 24.6.
		float showx = (wid - width) / 2;
		return showx + leftx;
	}

	public float computeY() {
		height = nowBody.getHeight();
		float t = CData.FOOT_Y - height;
		// Blood and boom bodies are raised by 64 / dis: 25.6 pixels at spawn and 64 at arrival.
		if (iStyle == STYLE_BLOOD || iStyle == STYLE_BOOM) {
			float sum = 64 / dis;
			t = CData.FOOT_Y - sum - height;
		}
		return t;
	}

	public void release() {
		wd.release();
		int size = bodys.size();
		for (int i = 0; i < size; i++) {
			game.mm.remove(bodys.get(i));
			bodys.get(i).release();
		}
		bodys.clear();
		bodys = null;
		nowBody = null;
		wd = null;
		main.gc(1);
	}

	public void walkTo(float newDis) {
		dis = newDis;
		setBodyScale();
		redraw();

	}

	public void setBodyScale() {
		float cwid = init_wid;
		float chei = init_hei;
		cwid = cwid / dis;
		chei = chei / dis;
		nowBody.setScale(cwid, chei);
	}

	public void redraw() {
		x = computeX();
		y = computeY();
		nowBody.setPos(x, y);

		float w = nowBody.getWidth();

		int mx = (int) (x + w / 2);
		int my = (int) y;
		if (my <= game.wf.mo[0].getHeight()) {
			my = (int) game.wf.mo[0].getHeight();
		}
		wd.setPos(mx, my);
	}

	public void redrawOnFootLine() {
		float wdy;

		// Puts the body on the foot line, 30 pixels higher for blood and boom, and keeps x as it
		// is.
		if (iStyle == STYLE_BOOM || iStyle == STYLE_BLOOD) {
			y = CData.FOOT_Y - nowBody.height - 30;
			wdy = y;
		} else {
			y = CData.FOOT_Y - nowBody.height;
			float sum1 = 66 / dis;
			wdy = y + sum1 - 20;
		}
		nowBody.setPos(x, y);

	}

	public String getNextLetter() {
		return wd.getNextLetter();
	}

	public boolean attack() {
		return wd.attack();
	}

	/**
	 * Setting BS_OVER stops listener from moving the body or attacking; show does not restore the
	 * state.
	 */
	public void hide() {
		bShow = false;
		wd.hide();
		if (nowBody != null) {
			nowBody.hide();
		}
		state = BS_OVER;
	}

	public void show() {
		bShow = true;
		if (nowBody != null) {
			nowBody.show();
		}
		wd.show();
	}

	public void fight() {
		if (state != BS_FIGHT) {
			// An attack starts only when one is not already running. For blood and boom, IsFight
			// always returns false and may mark the body as dying instead.
			boolean bfight = IsFight();
			if (bfight) {
				cfightTime = Math.abs((int) System.currentTimeMillis());
				state = BS_FIGHT;
				nowBody.changeAction(1);
				nowBody.setFrameId(0);
				nowBody.play();
				ctime = (int) System.currentTimeMillis();
				ptime = ctime;
			}
		}
	}

	public boolean IsFight() {
		boolean b = false;
		int count = 5000;
		float delta = 0;
		switch (iStyle) {
		case STYLE_BLOOD:
			if (octime == 0) {
				octime = (int) System.currentTimeMillis();
				optime = octime;
			}
			octime = (int) System.currentTimeMillis();
			delta = Math.abs(octime - optime);
			if (delta >= count) {
				optime = octime;
				gone();
			}
			break;
		case STYLE_BOOM:
			if (octime == 0) {
				octime = (int) System.currentTimeMillis();
				optime = octime;
			}
			octime = (int) System.currentTimeMillis();
			delta = Math.abs(octime - optime);
			if (delta >= count) {
				optime = octime;
				gone();
			}
			break;
		default:
			if (state == BS_DIE || state == BS_OVER) {
				b = false;
			} else {
				int fctime = Math.abs((int) System.currentTimeMillis());
				delta = Math.abs(fctime - cfightTime);
				if (delta >= count) {
					b = true;
				}
			}
			break;
		}
		return b;
	}

	public void gone() {
		state = BS_DIE;
	}

	/**
	 * Boom bodies call game.boomAllBody and blood bodies call game.addBlood, and both hide at
	 * once; normal bodies play death action 2.
	 */
	public void die() {
		switch (iStyle) {
		case STYLE_BOOM:
			state = BS_DIE;
			game.boomAllBody(this);
			ctime = (int) System.currentTimeMillis();
			ptime = ctime;
			nowBody.hide();
			break;
		case STYLE_BLOOD:
			state = BS_DIE;
			game.addBlood();
			ctime = (int) System.currentTimeMillis();
			ptime = ctime;
			nowBody.hide();
			break;
		default:
			state = BS_DIE;
			nowBody.changeAction(2);
			nowBody.setFrameId(0);
			nowBody.play();
			ctime = (int) System.currentTimeMillis();
			ptime = ctime;
			break;
		}
	}

	/**
	 * Returns 1 only on the tick a dying body becomes BS_OVER, and 0 on every other tick.
	 */
	public int listener(int bodyCount) {
		int r = 0;
		switch (state) {
		case BS_HURT:
			break;
		case BS_OVER:
			break;
		case BS_FIGHT:
			// When the attack animation ends, the body goes back to action 0, the one used while
			// walking, stays in place, flashes the blood overlay and costs one life.
			if (nowBody.getFrameId() >= nowBody.getTotalFrame() - 1) {
				state = BS_WAIT;
				nowBody.changeAction(0);
				nowBody.play();
				game.bbg.shine();
				game.cutLife();
			}
			break;
		case BS_DIE:
			// Blood and boom bodies were already hidden by die, so they finish on the next tick;
			// normal bodies wait for the last frame of the death action.
			if (iStyle == STYLE_BLOOD || iStyle == STYLE_BOOM) {
				state = BS_OVER;
				return 1;
			} else if (nowBody.getFrameId() >= nowBody.getTotalFrame() - 1) {
				state = BS_OVER;
				return 1;
			}
			break;
		case BS_WALK:
			// Each tick moves dis by 0.005 + iLevel / 1000, divided by showFps / 15, so the rate
			// per second holds across frame rates; a showFps of 0 gives a divisor of 1. For
			// example, iLevel 5 at 30 fps gives 0.01 / 2 = 0.005, which is 300 ticks, or 10 s,
			// from 2.5 to 1.
			float addsum = (game.iLevel / 1000f);
			float spda = 0.005f + addsum;
			float normalfps = CFps.NORMAL_FPS;

			float sumFps = CFps.showFps / normalfps;
			if (sumFps == 0f) {
				sumFps = 1f;

			}
			float spd = spda / sumFps;

			if (iStyle == STYLE_BLOOD || iStyle == STYLE_BOOM) {
				// Blood and boom bodies approach five times as fast.
				spd *= 5f;
			}
			dis -= spd;
			if (dis <= 1f) {
				dis = 1f;
				// The arrival time starts the wait that IsFight checks before blood and boom
				// bodies die.
				optime = (int) System.currentTimeMillis();
				state = BS_WAIT;
			}
			walkTo(dis);
			break;
		case BS_WAIT:
			fight();
			break;
		}
		return r;
	}
}
