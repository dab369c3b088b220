/*
 * Loads every bitmap and sound effect the game uses into public fields, scaling most bitmaps by
 * the display factors from CDisplay, and frees them again. loadLogo and loadResources fill the
 * fields and must both run before release, which recycles each bitmap, logo included, then drops
 * every array. clear only drops references and recycles just a few bitmaps. The sound player and
 * effect ids are static, so all instances share them and the last loadResources call wins. Several
 * role and roleB slots point to the same bitmap object instead of a copy.
 */
package engine.bitmap.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import engine.frame.info.CDisplay;
import engine.sound.CSfxMedia;

import gt.wordattack.free.R;

public class CResources {
	/**
	 * Used for resource lookup and handed to the sound player.
	 */
	Context context;
	Resources res;

	public CResources(Context context) {
		this.context = context;
		this.res = this.context.getResources();
	}

	/**
	 * Unlike release, recycles only keySwitch and the key bitmaps and just drops the other
	 * references; soundm is nulled without stopping playback.
	 */
	public void clear() {
		soundm = null;
		keySwitch.recycle();
		keySwitch = null;
		this.keyPause = null;
		for (int i = 0; i < this.key.length; i++) {
			this.key[i].recycle();
		}
		this.key = null;

		this.keybg = null;
		this.logo = null;
		this.gameBg = null;
		this.gameBgLeft = null;
		this.gameBgRight = null;
		this.role = null;
		this.roleB = null;
		this.die = null;
		this.spy = null;
		this.boomspy = null;
		this.lifebg = null;
		this.lifebar = null;
		this.blood = null;
		this.boom = null;
		this.font_word = null;
		this.word_frame = null;
		this.menubg = null;
		this.menubtn0 = null;
		this.menubtn1 = null;
		this.menubtn2 = null;
		this.menubtn3 = null;
		this.menubtn4 = null;
		this.menubtn5 = null;
		this.menubtn6 = null;
	}

	/**
	 * Decodes at the size BitmapFactory picks for the device density, with no further scaling.
	 */
	public Bitmap loadBitmap(int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	/**
	 * Decodes, then resamples with filtering to the original size times each factor, truncated to
	 * whole pixels. Example: a 200x50 image with scalex 1.5 and scaley 0.01 gives 300x0, which the
	 * clamp turns into 300x1.
	 */
	public Bitmap loadBitmap(int id, float scalex, float scaley) {
		Bitmap bmp = BitmapFactory.decodeResource(res, id);

		int wid = (int) (bmp.getWidth() * scalex);
		int hei = (int) (bmp.getHeight() * scaley);
		// Never scale below 1 pixel
		wid = wid <= 0 ? 1 : wid;
		hei = hei <= 0 ? 1 : hei;
		bmp = Bitmap.createScaledBitmap(bmp, wid, hei, true);
		return bmp;
	}

	/**
	 * Uses the vertical factor on both axes so the logo keeps its aspect ratio.
	 */
	public void loadLogo() {
		float scaley = CDisplay.getScaleY();
		this.logo = loadBitmap(R.drawable.gtslab, scaley, scaley);
	}

	public void loadResources() {
		// Background, life bar and menu art use this vertical factor on both axes; key art uses
		// separate horizontal and vertical factors; role, spy, die, blood, boom and word art are
		// loaded unscaled.
		float scale = CDisplay.getScaleY();
		Log.i("loadResources", "1");
		// Registers fourteen effects and keeps each id returned by init in a static field for
		// later playback.
		soundm = new CSfxMedia(context, 14);

		sfx_addlife = soundm.init(R.raw.sfx_addlife);
		sfx_body1 = soundm.init(R.raw.sfx_body1);
		sfx_body2 = soundm.init(R.raw.sfx_body2);
		sfx_body3 = soundm.init(R.raw.sfx_body3);
		sfx_body4 = soundm.init(R.raw.sfx_body4);
		sfx_boom = soundm.init(R.raw.sfx_boom);
		sfx_btn = soundm.init(R.raw.sfx_btn);
		sfx_hurt1 = soundm.init(R.raw.sfx_hurt1);
		sfx_hurt2 = soundm.init(R.raw.sfx_hurt2);
		sfx_hurt3 = soundm.init(R.raw.sfx_hurt3);
		sfx_menubg = soundm.init(R.raw.sfx_menubg);
		sfx_shot = soundm.init(R.raw.sfx_shot);
		sfx_startattack = soundm.init(R.raw.sfx_startattack);
		sfx_bodydie = soundm.init(R.raw.sfx_bodydie);

		this.keySwitch = this.loadBitmap(R.drawable.sym_keyboard_done,
				CDisplay.getScaleX(), CDisplay.getScaleY());
		this.key[0] = this.loadBitmap(R.drawable.k01, CDisplay.getScaleX(),
				CDisplay.getScaleY());
		this.key[1] = this.loadBitmap(R.drawable.k02, CDisplay.getScaleX(),
				CDisplay.getScaleY());
		// A horizontal factor of 0 makes the loader clamp the width to 1 pixel, so only the height
		// follows the display.
		this.keybg = this.loadBitmap(R.drawable.kpad, 0, CDisplay.getScaleY());

		this.keyPause[0] = this.loadBitmap(R.drawable.pkey00,
				CDisplay.getScaleX(), CDisplay.getScaleY());
		this.keyPause[1] = this.loadBitmap(R.drawable.pkey01,
				CDisplay.getScaleX(), CDisplay.getScaleY());
		this.gameBg = this.loadBitmap(R.drawable.bg00, scale, scale);
		for (int i = 0; i < this.gameBgLeft.length; i++) {
			// Relies on the numbered drawables having consecutive resource ids, so bgl00 + 3 is
			// the fourth map piece.
			this.gameBgLeft[i] = this.loadBitmap(R.drawable.bgl00 + i, scale,
					scale);
		}
		// Each array's length sets how many consecutive ids are read, here bgr00 through bgr00 +
		// 3.
		for (int i = 0; i < this.gameBgRight.length; i++) {
			this.gameBgRight[i] = this.loadBitmap(R.drawable.bgr00 + i,
					scale, scale);
		}
		this.role[0] = this.loadBitmap(R.drawable.role1001);
		this.role[1] = this.loadBitmap(R.drawable.role1002);
		this.role[2] = this.loadBitmap(R.drawable.role1003);
		this.role[3] = this.loadBitmap(R.drawable.role1004);
		this.role[4] = this.loadBitmap(R.drawable.role1005);

		this.role[5] = this.loadBitmap(R.drawable.role2001);
		this.role[6] = this.loadBitmap(R.drawable.role2002);
		this.role[7] = this.loadBitmap(R.drawable.role2003);
		// Slot 8 shares the bitmap object in slot 4 instead of loading another copy, so recycling
		// either affects both.
		this.role[8] = this.role[4];

		this.role[9] = this.loadBitmap(R.drawable.role3001);
		this.role[10] = this.loadBitmap(R.drawable.role3002);
		this.role[11] = this.loadBitmap(R.drawable.role3003);
		this.role[12] = this.loadBitmap(R.drawable.role3004);

		this.roleB[0] = this.loadBitmap(R.drawable.roleb1001);
		this.roleB[1] = this.loadBitmap(R.drawable.roleb1002);
		this.roleB[2] = this.loadBitmap(R.drawable.roleb1003);
		this.roleB[3] = this.loadBitmap(R.drawable.roleb1004);
		this.roleB[4] = this.loadBitmap(R.drawable.roleb1005);

		this.roleB[5] = this.loadBitmap(R.drawable.roleb2001);
		this.roleB[6] = this.loadBitmap(R.drawable.roleb2002);
		// Slots 7, 8, 10, 11 and 12 reuse bitmaps already loaded into role or roleB, so the two
		// arrays share these objects.
		this.roleB[7] = this.role[7];
		this.roleB[8] = this.roleB[4];

		this.roleB[9] = this.loadBitmap(R.drawable.roleb3001);
		this.roleB[10] = this.role[10];
		this.roleB[11] = this.role[11];
		this.roleB[12] = this.role[12];

		// Nine frames from spy20 onward; like the other loops, this relies on consecutive ids, and
		// the array length sets the count.
		for (int i = 0; i < this.die.length; i++) {
			this.die[i] = this.loadBitmap(R.drawable.spy20 + i);
		}

		for (int i = 0; i < this.spy.length; i++) {
			this.spy[i] = this.loadBitmap(R.drawable.spy00 + i);
		}
		for (int i = 0; i < this.boomspy.length; i++) {
			this.boomspy[i] = this.loadBitmap(R.drawable.spy10 + i);
		}

		this.lifebg = this.loadBitmap(R.drawable.lifepad, scale, scale);
		this.lifebar = this.loadBitmap(R.drawable.lifebar, scale, scale);

		for (int i = 0; i < this.blood.length; i++) {
			this.blood[i] = this.loadBitmap(R.drawable.blood00 + i);

		}

		for (int i = 0; i < this.boom.length; i++) {
			this.boom[i] = this.loadBitmap(R.drawable.boom00 + i);

		}

		// Two font bitmaps and two word frames, both loaded unscaled.
		for (int i = 0; i < this.font_word.length; i++) {
			this.font_word[i] = this.loadBitmap(R.drawable.font1 + i);
		}
		for (int i = 0; i < this.word_frame.length; i++) {
			this.word_frame[i] = this.loadBitmap(R.drawable.wf01 + i);
		}
		this.menubg = this.loadBitmap(R.drawable.menubg, scale, scale);
		// One loop fills all seven button arrays, so each must be at least as long as menubtn0;
		// each gets two images from consecutive ids.
		for (int i = 0; i < this.menubtn0.length; i++) {
			this.menubtn0[i] = this.loadBitmap(R.drawable.btnbg00 + i, scale,
					scale);
			this.menubtn1[i] = this.loadBitmap(R.drawable.btnbg10 + i, scale,
					scale);
			this.menubtn2[i] = this.loadBitmap(R.drawable.btnbg20 + i, scale,
					scale);
			this.menubtn3[i] = this.loadBitmap(R.drawable.btnbg30 + i, scale,
					scale);
			this.menubtn4[i] = this.loadBitmap(R.drawable.btnbg40 + i, scale,
					scale);
			this.menubtn5[i] = this.loadBitmap(R.drawable.btnbg50 + i, scale,
					scale);
			this.menubtn6[i] = this.loadBitmap(R.drawable.btnbg60 + i, scale,
					scale);
		}

		Log.i("loadResources", "over 2");
	}

	/**
	 * Stops all sounds, ignoring any failure such as soundm already being null, then recycles
	 * every bitmap and nulls each field. It recycles logo and each array element without null
	 * checks, so loadLogo and loadResources must have run.
	 */
	public void release() {
		try {
			soundm.stopAll();
			soundm = null;
		} catch (Exception e) {
		}

		this.keyPause[0].recycle();
		this.keyPause[1].recycle();
		this.keyPause = null;
		this.key[0].recycle();
		this.key[1].recycle();
		this.key = null;
		this.keySwitch.recycle();
		this.keySwitch = null;

		this.keybg.recycle();
		this.keybg = null;
		this.logo.recycle();
		this.logo = null;
		this.gameBg.recycle();
		this.gameBg = null;
		for (int i = 0; i < this.gameBgLeft.length; i++) {
			this.gameBgLeft[i].recycle();
		}
		this.gameBgLeft = null;

		for (int i = 0; i < this.gameBgRight.length; i++) {
			this.gameBgRight[i].recycle();
		}
		this.gameBgRight = null;
		for (int i = 0; i < this.role.length; i++) {
			this.role[i].recycle();
		}
		this.role = null;
		for (int i = 0; i < this.roleB.length; i++) {
			this.roleB[i].recycle();
		}
		this.roleB = null;
		for (int i = 0; i < this.die.length; i++) {
			this.die[i].recycle();
		}
		this.die = null;
		for (int i = 0; i < this.spy.length; i++) {
			this.spy[i].recycle();
		}
		this.spy = null;
		for (int i = 0; i < this.boomspy.length; i++) {
			this.boomspy[i].recycle();
		}
		this.boomspy = null;

		this.lifebg.recycle();
		this.lifebg = null;
		this.lifebar.recycle();
		this.lifebar = null;

		for (int i = 0; i < this.blood.length; i++) {
			this.blood[i].recycle();
		}
		this.blood = null;

		for (int i = 0; i < this.boom.length; i++) {
			this.boom[i].recycle();
		}
		this.boom = null;
		for (int i = 0; i < this.font_word.length; i++) {
			this.font_word[i].recycle();
		}
		this.font_word = null;
		for (int i = 0; i < this.word_frame.length; i++) {
			this.word_frame[i].recycle();
		}
		this.word_frame = null;

		this.menubg.recycle();
		this.menubg = null;
		for (int i = 0; i < this.menubtn0.length; i++) {
			this.menubtn0[i].recycle();
			this.menubtn1[i].recycle();
			this.menubtn2[i].recycle();
			this.menubtn3[i].recycle();
			this.menubtn4[i].recycle();
			this.menubtn5[i].recycle();
			this.menubtn6[i].recycle();
		}
		this.menubtn0 = null;
		this.menubtn1 = null;
		this.menubtn2 = null;
		this.menubtn3 = null;
		this.menubtn4 = null;
		this.menubtn5 = null;
		this.menubtn6 = null;

		// Two explicit collection requests after the references are dropped; the runtime is free
		// to ignore them.
		System.gc();
		System.gc();
	}

	/**
	 * Shared by every instance; null until loadResources runs and again after release or clear.
	 */
	public static CSfxMedia soundm;

	/**
	 * Ids returned by soundm.init; each stays 0 until loadResources runs.
	 */
	public static int sfx_addlife = 0;
	public static int sfx_body1 = 0;
	public static int sfx_body2 = 0;
	public static int sfx_body3 = 0;
	public static int sfx_body4 = 0;
	public static int sfx_boom = 0;
	public static int sfx_btn = 0;
	public static int sfx_hurt1 = 0;
	public static int sfx_hurt2 = 0;
	public static int sfx_hurt3 = 0;
	public static int sfx_menubg = 0;
	public static int sfx_shot = 0;
	public static int sfx_startattack = 0;
	public static int sfx_bodydie = 0;

	public Bitmap keySwitch;
	public Bitmap[] key = new Bitmap[2];
	public Bitmap[] keyPause = new Bitmap[2];
	public Bitmap keybg;
	public Bitmap logo;
	public Bitmap gameBg;
	/**
	 * These array lengths set how many consecutive resource ids each loading loop reads and how
	 * many bitmaps release recycles.
	 */
	public Bitmap[] gameBgLeft = new Bitmap[4];
	public Bitmap[] gameBgRight = new Bitmap[4];
	/**
	 * Both hold 13 slots in three groups, 0-4, 5-8 and 9-12, drawn from the role1, role2 and role3
	 * drawables (roleb ones for roleB), with shared slots filled by reuse.
	 */
	public Bitmap[] role = new Bitmap[13];
	public Bitmap[] roleB = new Bitmap[13];
	public Bitmap[] die = new Bitmap[9];
	public Bitmap[] spy = new Bitmap[6];
	public Bitmap[] boomspy = new Bitmap[6];
	public Bitmap lifebg, lifebar;
	public Bitmap[] blood = new Bitmap[5];
	public Bitmap[] boom = new Bitmap[5];
	public Bitmap[] font_word = new Bitmap[2];
	public Bitmap[] word_frame = new Bitmap[2];

	public Bitmap menubg;
	public Bitmap[] menubtn0 = new Bitmap[2];
	public Bitmap[] menubtn1 = new Bitmap[2];
	public Bitmap[] menubtn2 = new Bitmap[2];
	public Bitmap[] menubtn3 = new Bitmap[2];
	public Bitmap[] menubtn4 = new Bitmap[2];
	public Bitmap[] menubtn5 = new Bitmap[2];
	public Bitmap[] menubtn6 = new Bitmap[2];

}
