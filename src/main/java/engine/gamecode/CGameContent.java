/*
 * Runs a typing game on a drawing surface, with a screen state machine that moves from logo to
 * menu to game through fade transitions. Each update calls IsOver, which advances the fade first
 * and then steps the current state only once the fade is waiting. In the game, three reusable
 * bodies carry words. A free body is revived with a random word once the farthest body is close
 * enough, and letter keys pick a target by first letter and then hit it letter by letter for
 * score. Life, level, pause and game-over logic live here too. Requests for the host activity are
 * posted to the handler as numeric message codes.
 */
package engine.gamecode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import engine.bitmap.CButtonManager;
import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;
import engine.bitmap.res.CResources;
import engine.collide.CollideManager;
import engine.data.CData;
import engine.data.CMotionData;
import engine.frame.CGameLoop;
import engine.frame.info.CDisplay;
import engine.frame.info.CInfo;
import engine.frame.ui.CFade;
import engine.frame.ui.fps.CFps;

import gt.wordattack.free.main;

import java.util.ArrayList;
import java.util.Random;

public class CGameContent extends CGameLoop{
	Paint paint,menuPaint;
	Canvas canvas;
	CMotionManager mm = new CMotionManager();//主要动画管理器
	CMotionManager mmKey = new CMotionManager();//键盘动画管理器，一般就是键盘
	CMotionManager mmbg = new CMotionManager();//背景动画管理器
	
	CollideManager cm = new CollideManager();
	Random rd = new Random();
	public int iScore = 0,iLevel=1;
	/**
	 * needTo holds a pending NEED_* request for changeContent, and 5000 means none.
	 */
	int needTo = 5000,levelUpStopCount=0;
	/**
	 * The index of each button, not its image, decides which action touchUp runs.
	 */
	CMotion[] btnMenu = new CMotion[7];
	CButtonManager bm = new CButtonManager();
	CMotion logo,menubg,btnKey;//logo,主菜单，键盘开关的按钮
	CBg bg;//背景控制类
	CBloodBg bbg;//血迹类
	ArrayList<CBody> bodys;//怪物控制类
	CKeyBoard bloodonkeyboard;//按键UI控制
	CWordFrame wf;//指挥攻击框
	CMotion bodySpy,bloodSpy,boomSpy;
	public boolean bOver = false;//gameOver标识
	/**
	 * 5000 is also the "none" result of getBodyWho, getNullBodyPos, getBodyId and the
	 * getXxxDisBodyId methods, and prevPos starts at it.
	 */
	int prevPos = 5000,screenWid=480,oneWid=0;//prevPos：重新建造怪物时判断，防止刷出连续怪物。其它很好理解
	boolean bOnScreen = false,bTouchMove = false;//touchevent控制变量
	CBody curAttack=null;//当前攻击的怪物
	String curAttackStr = "";//当前键盘按键
	int iLife = 3;//初始血量
	boolean bKeyShow = true;//键盘开关
	/**
	 * GS_* values are not ordered, so states must be compared for equality only; release sets 0,
	 * which matches none of them.
	 */
	public int gameState = GS_INIT;//游戏状态
	long ctime=0,ptime=0;//控制主切换时间
	public CFade fade;
	public boolean needChangeKey=false;//键盘切换请求，为true时在update中按root.open_hkey显示或隐藏键盘
	int state=0;
	/**
	 * Values stored in needTo; changeContent acts on NEED_SHOW_LOGO, NEED_MENU, NEED_GAME and
	 * NEED_EXIT.
	 */
	static final public int NEED_SHOW_LOGO = 0;
	static final public int NEED_MENU = 1;
	static final public int NEED_CHOOSE = 2;
	static final public int NEED_START=3;
	static final public int NEED_GAME = 4;
	static final public int NEED_NEXT = 5;
	static final public int NEED_EXIT = 6;
	
	/**
	 * GS_GO_PAUSE is a passing state: the next IsOver call runs actionPause, which sets GS_PAUSE.
	 */
	static final public int GS_LOGO = 1;
	static final public int GS_INIT = 2;
	static final public int GS_MENU = 9;
	static final public int GS_GAME = 7;
	static final public int GS_PAUSE = 10;
	static final public int GS_GO_PAUSE = 11;
	static final public int GS_WAIT_LOAD = 12;
	
	main root;
	Context ct;
	public static Typeface mFace;
	public CGameContent(SurfaceHolder surfaceHolder, Context context,
			Handler handler) {
		super(surfaceHolder, context, handler);
		// Scales the design's life bar by display height.
		CData.TOTAL_LIFE = (int)(CDisplay.getScaleY()*CData.DESIGN_LIFE);
		screenWid = CDisplay.getCurScreenWid();
		root = (main)context;
		ct = context;
		fade = new CFade(this);
		// The fade starts at once and the logo is only the pending request; changeContent builds
		// it.
		fade.fadeOut();
		needTo = NEED_SHOW_LOGO;
	}
	
	public void changeCanvas(int need){
		// Only records the target after starting the fade; the scene itself is swapped by
		// changeContent.
		fade.fadeOut();
		needTo=need;
	}
	
	/**
	 * Every scene case tears down all motions before building the next scene. needTo is reset to
	 * 5000 afterwards, so each request is handled once. NEED_EXIT only posts message 101 and keeps
	 * the current scene.
	 */
	public void changeContent(){
		switch(needTo){
		case NEED_SHOW_LOGO:
			removeAllMotion();
			initLogo();
			// Starts the logo timer; IsOver leaves the logo after 3000 ms.
			ctime=System.currentTimeMillis();
			ptime=ctime;
			gameState=GS_LOGO;
			break;
		case NEED_MENU:
			removeAllMotion();
			mHandler.sendEmptyMessage(103);
			initMenu();
			gameState=GS_MENU;
			break;
		case NEED_GAME:
			removeAllMotion();
			initGame();
			gameState = GS_GAME;
			mHandler.sendEmptyMessage(102);
			break;
		case NEED_EXIT:			
			mHandler.sendEmptyMessage(101);
			break;
		}
		
		needTo=5000;
	}
	
	@Override
	public void pause(){
		if(gameState==GS_GAME){
			gameState = GS_GO_PAUSE;
			
			mHandler.sendEmptyMessage(100);
		}
	}
	
	/**
	 * Stops body and background animations; it reads bodys and bg without null checks, so a game
	 * must exist.
	 */
	public void actionPause(){
		gameState=GS_PAUSE;
		int size = bodys.size();
		for(int i=0;i<size;i++){
			bodys.get(i).stop();
		}
		bg.left.stop();
		bg.right.stop();
	}
	
	@Override
	public void unpause(){
		gameState=GS_GAME;
		if(bodys != null){
			int size = bodys.size();
			for(int i=0;i<size;i++){
				bodys.get(i).play();
			}
		}
		if(bg != null){
			bg.left.play();
			bg.right.play();
		}
	}
	
	/**
	 * Both bodyGone and bodyRemove store the body's column in prevPos so getNullBodyPos avoids
	 * reusing it next; only bodyGone also drops the target if it is this body.
	 */
	public void bodyGone(CBody bd){
		prevPos = (int)bd.init_x;
		bd.hide();
		if(curAttack == bd) curAttackRelease();
	}
	
	public void bodyRemove(CBody bd){
		prevPos = (int)bd.init_x;
		bd.hide();
	}
	
	/**
	 * Each remove/release call swallows its own exceptions, so this can run from any scene, and
	 * again after everything is gone.
	 */
	public void removeAllMotion(){
		removeLogo();
		removeMenu();
		releaseGame();
		for(int i=0;i<mm.getSize();i++){
			mm.getMotion(i).release();
		}
		mm.clear();
		// needTo holds NEED_* values here, and GS_LOGO equals NEED_MENU (both 1), so on a switch
		// to the menu the menu music is not stopped; any other switch stops it.
		if(needTo != GS_LOGO){
			if(CResources.soundm != null)
				CResources.soundm.stop(CResources.sfx_menubg);
		}
		main.gc(2);
	}
	public void initLogo(){
		logo = new CMotion(CView.loadRs.logo);
		logo.setPos(CDisplay.getTopLeftX(), CDisplay.getTopLeftY());
		mm.add(logo);
	}
	public void removeLogo(){
		// When logo is already null, release throws and the catch swallows it, so repeated calls
		// do nothing.
		try{
			mm.remove(logo);
			logo.release();
			logo = null;
		}catch(Exception e){}
	}
	
	public void initMenu(){
		// Resets challengeScore to -1 and starts the menu music looping before building the menu.
		main.challengeScore = -1;
		CResources.soundm.play(CResources.sfx_menubg,true);
		menuPaint = new Paint();
		menuPaint.setColor(Color.WHITE);
		menuPaint.setTextAlign(Paint.Align.CENTER);
		menuPaint.setTextSize(20);
		menuPaint.setSubpixelText(true);
		
		menubg = new CMotion(CView.loadRs.menubg);
		menubg.setPos(CDisplay.getTopLeftX(),CDisplay.getTopLeftY());
		menubg.setDraw(canvas, paint);
		mm.add(menubg);
		
		// Index 6, and any later index, takes the default image. Each button is positioned from
		// CData.menuPos with both coordinates scaled by getScaleY. Buttons go into mm for drawing
		// and into bm for the hit tests in the touch handlers.
		for(int i=0;i<btnMenu.length;i++){
			switch(i){
			case 0:
				btnMenu[i] = new CMotion(CView.loadRs.menubtn0,CMotionData.mo_menubtn);
				break;
			case 1:
				btnMenu[i] = new CMotion(CView.loadRs.menubtn1,CMotionData.mo_menubtn);
				break;
			case 2:
				btnMenu[i] = new CMotion(CView.loadRs.menubtn2,CMotionData.mo_menubtn);
				break;
			case 3:
				btnMenu[i] = new CMotion(CView.loadRs.menubtn3,CMotionData.mo_menubtn);
				break;
			case 4:
				btnMenu[i] = new CMotion(CView.loadRs.menubtn4,CMotionData.mo_menubtn);
				break;
			case 5:
				btnMenu[i] = new CMotion(CView.loadRs.menubtn5,CMotionData.mo_menubtn);
				break;
			default:
				btnMenu[i] = new CMotion(CView.loadRs.menubtn6,CMotionData.mo_menubtn);
				break;
			}
			btnMenu[i].setPos(CData.menuPos[i][0]*CDisplay.getScaleY(), CData.menuPos[i][1]*CDisplay.getScaleY());
			btnMenu[i].setBlock(new float[]{-20,-20,160,50});
			mm.add(btnMenu[i]);
			bm.add(btnMenu[i]);
			btnMenu[i].setDraw(canvas, paint);
		}
	}
	public void removeMenu(){
		
		// All steps share one try, so if menubg is already null its release throws and the button
		// loop is skipped.
		try{
			mm.remove(menubg);
			menubg.release();
			menubg = null;
			for(int i=0;i<btnMenu.length;i++){
				mm.remove(btnMenu[i]);
				bm.remove(btnMenu[i]);
				btnMenu[i].release();
				btnMenu[i] = null;
			}
		}catch(Exception e){}
	}
	
	/**
	 * Reuses the objects built by initGame rather than recreating them, so initGame must have run.
	 * It resets level, score and life to 3, hides every body and effect, drops the target and
	 * resumes the background.
	 */
	public void restartGame(){
		bOver = false;
		wf.hide();
		bodySpy.hide();
		bloodSpy.hide();
		boomSpy.hide();
		iLevel = 1;
		iScore = 0;
		bOver = false;
		iLife = 3;
		// The life bar is TOTAL_LIFE split into three parts: with TOTAL_LIFE 300, one is 100 and
		// three lives show 300.
		float one = CData.TOTAL_LIFE/3.0f;
		bloodonkeyboard.iLife = (int)(iLife*one);
		bloodonkeyboard.showLife();
		curAttackRelease();
		if(bg != null){
			bg.left.play();
			bg.right.play();
		}
		int size = bodys.size();
		for(int i=0;i<size;i++){
			bodys.get(i).hide();
		}
		gameState=GS_GAME;
	}

	public void initGame(){
		btnKey = new CMotion(CView.loadRs.keySwitch);
		// The key switch starts at the top right; hiddenKeyBoard moves it to the bottom right and
		// showKeyBoard moves it back.
		btnKey.setPos(CDisplay.getCurScreenWid()-btnKey.width, 0);
		btnKey.bRotate=true;
		iLevel = 1;
		iScore = 0;
		bOver = false;
		bodys = new ArrayList<CBody>();
		bg = new CBg(ct,this);
		initBodys();
		bloodonkeyboard = new CKeyBoard(mmKey,0,100);
		// The word frame stays hidden until a target exists; IsOver then places it around the
		// target's word.
		wf = new CWordFrame(mmKey,ct.getResources(),0,0,100,30);
		wf.hide();
		bodySpy = new CMotion(CView.loadRs.die);
		mm.add(bodySpy);
		bodySpy.hide();
		// The three death effects start hidden at play speed 1. The play methods show them from
		// frame 0, and IsOver hides each one after its last frame.
		bodySpy.setPlaySpd(1);
		bloodSpy = new CMotion(CView.loadRs.spy);
		mm.add(bloodSpy);
		bloodSpy.hide();
		bloodSpy.setPlaySpd(1);
		boomSpy = new CMotion(CView.loadRs.boomspy);
		mm.add(boomSpy);
		boomSpy.hide();
		boomSpy.setPlaySpd(1);
		bOver = false;
		iLife = 3;
		float one = CData.TOTAL_LIFE/3.0f;
		bloodonkeyboard.iLife = (int)(iLife*one);
		bloodonkeyboard.showLife();
		
		mm.add(btnKey);
		// The managers are sorted once all motions have been added.
		mm.sort();
		mmKey.sort();
		
		bbg = new CBloodBg(this);
		bbg.setDraw(canvas, paint);
		
		// Hands the canvas and paint stored by setDraw to all three managers.
		setMMDrawContent();
	}
	
	/**
	 * Releases each game object and nulls it, then clears all three managers and the button
	 * manager. The null checks make a second call harmless. Everything shares one try, so an
	 * exception stops the remaining steps.
	 */
	public void releaseGame(){
		try{
			bOver = false;
			if(curAttack != null){
				curAttack = null;
			}
			if(bg != null){
				bg.release();
				bg = null;
			}
			
			if(bodys != null){
				int size = bodys.size();
				for(int i=0;i<size;i++){
					bodys.get(i).release();
				}
				bodys.clear();
				bodys = null;
			}
			
			if(bloodonkeyboard != null){
				bloodonkeyboard.release();
				bloodonkeyboard = null;
			}
			if(wf != null){
				wf.release();
				wf = null;
			}
			if(bodySpy != null){
				bodySpy.release();
				bodySpy = null;
			}
			if(bloodSpy != null){
				bloodSpy.release();
				bloodSpy = null;
			}
			if(boomSpy != null){
				boomSpy.release();
				boomSpy = null;
			}
			if(btnKey != null){
				btnKey.release();
				btnKey = null;
			}
			mm.clear();
			mmKey.clear();
			mmbg.clear();
			
			if(bbg != null){
				bbg.release();
				bbg = null;
			}
			bm.clear();
		}catch(Exception e){}
	}
	
	/**
	 * Returns a random index among bodies in BS_OVER, or 5000 if none is free. Example: if bodies
	 * 0 and 2 are over, over is {0,2}, and nextInt(2)=1 gives 2.
	 */
	public int getBodyWho(){
		int who = 5000;
		// Holds the indices of bodies in BS_OVER, the free slots; sized 3 because initBodys always
		// creates exactly three bodies.
		int over[] = new int[3];
		int overCount=0;
		int size = bodys.size();
		for(int i=0;i<size;i++){
			// BS_OVER marks a body whose slot can be reused.
			if(bodys.get(i).state == CBody.BS_OVER){
				over[overCount]=i;
				overCount++;					
			}
		}
		if(overCount <= 0)
			who = 5000;
		else{
			int r = rd.nextInt(overCount);
			who = over[r];
		}
		return who;
	}
	
	public float getBodyRandomX(){
		return getNullBodyPos();
	}
	
	/**
	 * Splits the width into three columns at 0, wid and 2*wid, and marks a column taken when any
	 * body's init_x equals it. One free column is returned as is. With two free, the first that
	 * differs from prevPos is returned. With three, a random one other than prevPos is chosen. If
	 * none is free, or both free ones equal prevPos, the result is 5000. Example: screenWid 480
	 * gives columns 0, 160 and 320.
	 */
	public int getNullBodyPos(){
		int out = 5000,wid,size;
		int body1pos[]=null,body2pos[],have[],body3pos[],sortbody[];

		wid = screenWid/3;
		size = bodys.size();

		if(size>0){
			body1pos = new int[bodys.size()];
			for(int i=0;i<bodys.size();i++){
				body1pos[i]=(int)bodys.get(i).init_x;
			}
		}
		body2pos = new int[3];
		for(int i=0;i<body2pos.length;i++){
			body2pos[i]=i*wid;
		}
		have = new int[body2pos.length];
		if(size>0){
			for(int i=0;i<body2pos.length;i++){
				// have[i] becomes 1 on the first match; otherwise it stays 0 and the scan goes on.
				for(int j=0;j<body1pos.length;j++){
					if(body1pos[j] == body2pos[i]){
						have[i]=1;
						break;
					}else{
						have[i]=0;
					}
				}
			}
		}else{
			for(int i=0;i<have.length;i++){
				have[i]=0;
			}
		}
		body3pos = new int[have.length];
		int p3=0;
		for(int i=0;i<have.length;i++){
			if(have[i] == 0){
				body3pos[p3] = body2pos[i];
				p3++;
			}
		}
		if(p3>1){
			if(p3 == 2){
				for(int i=0;i<p3;i++){
					if(body3pos[i] != prevPos){
						out = body3pos[i];
						return out;
					}
				}
			}else{
				// Here count is 3 if prevPos is not a free column and 2 if it is, so nextInt never
				// gets 0.
				sortbody = new int[p3];
				int count = 0;
				for(int i=0;i<p3;i++){
					if(body3pos[i] != prevPos){
						sortbody[count] = body3pos[i];
						count++;
					}
				}
				int rp = rd.nextInt(count);
				out = sortbody[rp];
				return out;
			}
		}else if(p3 == 1){
			out = body3pos[0];
			return out;
		}
		
		return out;
	}
	
	public void setMMDrawContent(){
		mmbg.setDraw(canvas, paint);
		mm.setDraw(canvas, paint);
		mmKey.setDraw(canvas, paint);
	}
	
	/**
	 * Only stores the references for later scene builds; of the objects here, only the fade gets
	 * them at once.
	 */
	public void setDraw(Canvas canvas,Paint paint){
		this.canvas = canvas;
		this.paint = paint;
		fade.setDraw(canvas, paint);
	}
	
	public int getBodyCount(){
		int c=0;
		for(int i=0;i < bodys.size();i++){
			if(bodys.get(i).bShow) c++;
		}
		return c;
	}
	
	private void bodyAction(){
		if (IsCanCreateBody()) {
			createBody();
		}
	}
	
	/**
	 * maxdis is the largest dis over all bodies, free ones included. Creation is allowed when no
	 * body is live, or when 0 < maxdis <= 1.6667 + iLevel/2.5. Example: level 1 allows up to about
	 * 2.067 and level 5 up to about 3.667. A maxdis of 0 blocks creation while any body is live.
	 */
	public boolean IsCanCreateBody(){
		boolean bCreate = false;
		float maxdis = 0;
		int size = bodys.size();
		int liveCount=0;
		for(int i=0;i<size;i++){
			if(bodys.get(i).dis > maxdis) maxdis = bodys.get(i).dis;
			if(bodys.get(i).state != CBody.BS_OVER){
				liveCount++;
			}
		}
		if(liveCount == 0){
			bCreate = true;
			CInfo.LogI("IsCanCreate", "liveCount = 0");
		}else{	
			//最远怪物距离不超过该值时才能刷新怪物，随等级增大
			float min = 1.6666666f+(iLevel/2.5f);
			if(maxdis <= min && maxdis != 0) bCreate = true;
		}
		return bCreate;
	}
	
	/**
	 * Bubble-sorts the list by dis, largest first, then gives depths from 50 upward. Example: the
	 * body with the largest dis gets depth 50. The list order changes, so stored indices go stale.
	 */
	public void sortBody(){
		for(int i=0;i<bodys.size();i++){
			for(int j=0;j<bodys.size()-1;j++){
				if(bodys.get(j).dis < bodys.get(j+1).dis){
					CBody bd1,bd2;
					bd1=bodys.get(j);
					bd2=bodys.get(j+1);
					bodys.set(j+1, bd1);
					bodys.set(j, bd2);
				}
			}
		}
		for(int i=0;i<bodys.size();i++){
			bodys.get(i).nowBody.setDepth(50+i);
		}
	}
	
	/**
	 * Returns the first index that is neither max nor min, or 5000 if there is none.
	 */
	public int getMidDisBodyId(int max,int min){
		int out=5000,size = bodys.size();
		for(int i=0;i<size;i++){
			if(i != max && i != min){
				out = i; 
				return out;
			}
		}
		return out;
	}
	
	/**
	 * With max 0 it finds the smallest dis below 5000; otherwise it finds the largest dis above 0.
	 * It returns 5000 if no body qualifies.
	 */
	public int getMaxDisBodyId(int max){
		float bestDis=0;
		if(max==0) bestDis=5000;
		int maxIndex=5000,size = bodys.size();
		for(int i=0;i<size;i++){
			if(max == 0){
				if(bodys.get(i).dis < bestDis){
					bestDis = bodys.get(i).dis;
					maxIndex = i;
				}
			}else{
				if(bodys.get(i).dis > bestDis){
					bestDis = bodys.get(i).dis;
					maxIndex = i;
				}
			}
		}
		return maxIndex;
	}
	
	/**
	 * Always three bodies, one per column at 0, oneWid and 2*oneWid, each given its list index.
	 * Example: a width of 480 gives 160, 320.
	 */
	public void initBodys(){
		bodys.clear();
		oneWid = CDisplay.getCurScreenWid()/3;
		for(int i=0;i<3;i++){
			CBody bd = new CBody(this,root,oneWid*i,bodys.size(),0,0,0);
			bodys.add(bd);
		}
	}
	
	/**
	 * Draws the style, then the word, then the free slot; it returns false without change if there
	 * is no eligible word or no free body.
	 */
	public boolean createBody(){
		boolean b = false;
		int bstyle = getBodyStyle();//随机奖励或随机把怪
		int wdArr[] = getWordGroupAndWord();//随机组和词语
		if(wdArr == null) {Log.e("createbody","no word"); return b;}
		int who = getBodyWho();//获取显示几个怪物
		if(who == 5000){ CInfo.LogI("who", "Empty"); return b;}
		CInfo.LogI("create", "who:"+who);
		bodys.get(who).live(wdArr[0],bstyle,wdArr[1]);//单独将每个怪物独自设置
		b = true;
		return b;
	}
	
	public int getBodyStyle(){
		int out,r;
		// r is 0 to 99: 0 to 4 gives style 2 (5%), 5 to 9 gives style 1 (5%), and the other 90%
		// gives 0.
		r = rd.nextInt(100);
		if(r<5 && r>=0) out = 2; else	//终结炸弹
		if(r<10 && r>=5) out = 1; else	//遇袭状态
		out = 0;								// 普通的把怪
		return out;
	}
	
	/**
	 * Returns {group, word index}, or null if no group qualifies. A group qualifies when it has a
	 * word no longer than iLevel. While any body is live, the group must also not be held by any
	 * body. Example: at level 1, only one-letter words count.
	 */
	public int[] getWordGroupAndWord(){
		int size = bodys.size();
		int liveCount=0;
		int wgStock[] = null;
		for(int i=0;i<size;i++){
			if(bodys.get(i).state != CBody.BS_OVER){
				liveCount++;
			}
		}
		CInfo.LogI("getWordGroup", "liveCount:"+liveCount);
		if(liveCount > 0){
			wgStock = new int[size];
			for(int i=0;i<size;i++){
				wgStock[i] = bodys.get(i).wordGroup;
			}
		}
		int unCount=0;
		int unUsedWG[];
		if(liveCount <= 0){
			unUsedWG = new int[CWordData.wordLib.length];
			for(int i=0;i<CWordData.wordLib.length;i++){
				if(IsHaveSameLengthWord(i)){
					unUsedWG[unCount]=i;
					unCount++;
				}
			}
		}else{
			// Groups used by any body, live or not, are excluded; a body that never lived holds
			// 5000, which matches no group, so up to every group may be free.
			unUsedWG = new int[CWordData.wordLib.length];
			for(int i=0;i<CWordData.wordLib.length;i++){
				boolean bUse = false;
				for(int j=0;j<wgStock.length;j++){
					if(wgStock[j] == i) {bUse = true; break;}
				}
				if(!bUse) {
					if(IsHaveSameLengthWord(i)){
						unUsedWG[unCount]=i;
						unCount++;
					}
				}
			}
		}
		int out[]=null,rwg=0;
		if(unCount > 0){
			int rgp = rd.nextInt(unCount);
			rwg = unUsedWG[rgp];
			int rnum = getSameLengthWord(rwg);
			if(rnum == -1) out = null; else
			 out = new int[]{unUsedWG[rgp],rnum};
		}
		return out;
	}
	
	/**
	 * Picks a random index among the words in group wgp whose length is at most iLevel; -1 when
	 * there are none.
	 */
	public int getSameLengthWord(int wgp){
		int out,len;
		ArrayList<Integer> same = new ArrayList<Integer>();
		for(int i=0;i<CWordData.wordLib[wgp].length;i++){
			len = CWordData.wordLib[wgp][i].length();
			if(len <= iLevel) same.add(i);
		}
		int size = same.size();
		if(size <= 0) out = -1; else{
		int r = rd.nextInt(size);
		out = same.get(r);
		}
		return out;
	}
	
	public boolean IsHaveSameLengthWord(int wgp){
		boolean out;
		int len;
		for(int i=0;i<CWordData.wordLib[wgp].length;i++){
			len = CWordData.wordLib[wgp][i].length();
			if(len <= iLevel) {out = true; return out;}
		}
		out = false;
		return out;
	}
	
	/**
	 * Returns a random group that no body holds; when all groups are held it returns 0, which is
	 * also a real group.
	 */
	public int getUnusedWordGroup(){
		int wgp=0,size = bodys.size();
		int wgStock[] = new int[size];
		for(int i=0;i<size;i++){
			wgStock[i] = bodys.get(i).wordGroup;
		}
		int unCount=0;
		int unUsedWG[] = new int[CWordData.wordLib.length];
		for(int i=0;i<CWordData.wordLib.length;i++){
			boolean bUse = false;
			for(int j=0;j<wgStock.length;j++){
				if(wgStock[j] == i) {bUse = true; break;}
			}
			if(!bUse) {unUsedWG[unCount]=i; unCount++;}
		}
		if(unCount > 0){
			int rgp = rd.nextInt(unCount);
			wgp = unUsedWG[rgp];
		}
		
		return wgp;
	}
	
	/**
	 * Returns the first hidden body's index, or 5000 when all are shown.
	 */
	public int getBodyId(){
		int id=5000;
		for(int i=0;i<bodys.size();i++){
			if(bodys.get(i).bShow == false) {id=i; return id;}
		}
		return id;
	}
	
	public void moveBody(int direct,int iBody){
	}
	
	/**
	 * Input counts only while the fade waits. In play, tapping the key switch posts 110 when the
	 * keyboard shows and 111 when it is hidden, the same codes update sends for needChangeKey.
	 */
	public void touchDown(float x, float y) {
		// FADE_WAIT is the only fade state in which input is taken, so taps during a transition are
		// ignored.
		if(fade.state == CFade.FADE_WAIT){
			bOnScreen = true;
			switch(gameState){
			case GS_GAME:
				if(cm.collidePoint2Motion(x, y, btnKey)){
					if(bKeyShow) mHandler.sendEmptyMessage(110);
					else mHandler.sendEmptyMessage(111);
				}
				break;
			case GS_MENU:
				bm.listener(x, y,0);
				break;
			}
		}
	}
	public void touchMove(float x, float y) {
		if(fade.state == CFade.FADE_WAIT){
			switch(gameState){
			case GS_MENU:
				bm.listener(x, y,0);
				break;
			}
		}
	}
	/**
	 * The release is passed to the button manager with mode 2; only a returned button with
	 * btnStyle 2 triggers an action, and the matching btnMenu index picks which.
	 */
	public void touchUp(float x, float y) {		
		if(fade.state == CFade.FADE_WAIT){
			switch(gameState){
			case GS_MENU:
				CButtonManager.btn b = bm.listener(x, y,2);
				if(b!=null && b.btnStyle == 2){
					for(int i=0;i<btnMenu.length;i++){
						if(b.btnMotion == btnMenu[i]){
							CResources.soundm.play(CResources.sfx_btn);
							switch(i){
							case 0:
								// Button 0 posts 109 unless the saved "IsFirst" flag is 1; in that
								// case it cancels the challenge and fades to the game.
								if(main.save.getData("IsFirst", 0) != 1){
									mHandler.sendEmptyMessage(109);
								}else{
									main.slm.cancelChallenge();
									changeCanvas(NEED_GAME);
								}
								break;
							case 1:
								mHandler.sendEmptyMessage(200);
								break;
							case 2:
								mHandler.sendEmptyMessage(106);
								break;
							case 3:
								mHandler.sendEmptyMessage(107);
								break;
							case 4:
								mHandler.sendEmptyMessage(108);
								break;
							case 5:
								mHandler.sendEmptyMessage(201);
								break;
							case 6:
								mHandler.sendEmptyMessage(202);
								break;
							}
							// Returning here skips the reset of bOnScreen below.
							return;
						}
					}
				}
				break;
				
			}
			bOnScreen = false;
		}
	}
	
	/**
	 * removeAllMotion already nulls bodys through releaseGame, so the body loop below is then
	 * skipped by its null check.
	 */
	public void release(){
		gameState = 0;
		removeAllMotion();
		try{
			iLife = 3;
			iScore = 0;
			if(bodys != null){
				int size = bodys.size();
				for(int i=0;i<size;i++){
					bodys.get(i).release();
				}
				bodys.clear();
			}
			
			curAttackRelease();
			if(bloodonkeyboard != null) bloodonkeyboard.release();
			bloodonkeyboard = null;
			if(fade != null) fade.release();
			fade = null;
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Only buffers the letter; checkAfterBodyRun acts on it during the next play update, and a
	 * second key before then replaces it.
	 */
	public void checkAttack(String strWord){
		curAttackStr = strWord;
	}
	
	/**
	 * Runs at most once per 1000 ms: it tries to spawn a body, and if none of the four body sounds
	 * is playing, r values 0 to 3 of 20 (a 20% chance) play one of them.
	 */
	public void bodyRun(){
		ctime=System.currentTimeMillis();
		if(ctime - ptime >= 1000){
			ptime = ctime;
			bodyAction();
			if(CResources.soundm.IsOver(CResources.sfx_body1) && CResources.soundm.IsOver(CResources.sfx_body2) && CResources.soundm.IsOver(CResources.sfx_body3) && CResources.soundm.IsOver(CResources.sfx_body4)){
				int r = rd.nextInt(20);
				switch(r){
				case 0: CResources.soundm.play(CResources.sfx_body1); break;
				case 1: CResources.soundm.play(CResources.sfx_body2); break;
				case 2: CResources.soundm.play(CResources.sfx_body3); break;
				case 3: CResources.soundm.play(CResources.sfx_body4); break;
				}
			}
		}
	}
	public void checkBody(){
		int size = bodys.size();
		int delCount=0;
		int[] del = new int[size];//记录撞地的怪，因为触发的时候可能会有多个
		if(size > 0){
			for(int i=0;i<size;i++){
				int bs = bodys.get(i).listener(size);//单独将怪物独自设置
				if(bs == 1){//注意1为怪物到达屏幕底部，所以这里判断到达就将怪物id先记录下来
					del[delCount]=i;
					delCount++;
				}
			}
		}
		// A level check runs only in frames where at least one body reached the bottom.
		if(delCount>0){
			for(int i=0;i<delCount;i++){
				CBody bd = bodys.get(del[i]);
				// Only blood and boom items go through bodyGone, which also releases the attack target.
				if(bd.iStyle != CBody.STYLE_BOOM && bd.iStyle != CBody.STYLE_BLOOD){
					bodyRemove(bd);
				}else bodyGone(bd);//将攻击中的怪物去除
			}
			checkLevelUp();
		}
		del=null;
	}
	/**
	 * Applies the buffered key, then clears it so each key is used once.
	 */
	public void checkAfterBodyRun(){
		if(curAttackStr.length() > 0){
			checkAttack(curAttackStr,true);
		}
		curAttackStr = "";
	}
	
	public void checkAttack(String strWord,boolean one){
		// With no target, the first body in list order whose word starts with that letter,
		// lowercased, becomes the target. The same key then goes on to hit that first letter
		// below.
		if(curAttack == null){
			int size1 = bodys.size();
			for(int i=0;i<size1;i++){
				// BS_DIE and BS_OVER are dying or free, so they cannot be picked as the target.
				if(bodys.get(i).state==CBody.BS_DIE||bodys.get(i).state == CBody.BS_OVER) continue;
				char c = bodys.get(i).wd.strWord.charAt(0);
				String s = String.valueOf(c).toLowerCase();//第一个字母小写
				if(s.compareTo(strWord) ==0){
					curAttack = bodys.get(i);
					break;
				}
			}
		}
		String next;
		if(curAttack != null){
			// A target already dying or free ignores input, and it stays the target here.
			if(curAttack.state==CBody.BS_DIE||curAttack.state == CBody.BS_OVER) return;
			next = curAttack.getNextLetter();
			next = next.toLowerCase();
			String s = strWord.toLowerCase();	
			if(next!=null && next.compareTo(s)==0){
				attackOne();
			}
		}
	}
	
	public void attackOne(){
		CResources.soundm.play(CResources.sfx_shot);
		boolean die = curAttack.attack();
		// Each correct letter scores 1, and a kill adds the word's length. Example: the last
		// letter of a four-letter word adds 1 + 4.
		addScore(1);
		
		if(die) {
			CResources.soundm.play(CResources.sfx_bodydie);
			addScore(curAttack.wd.strWord.length());
			if(curAttack.iStyle==CBody.STYLE_BLOOD || curAttack.iStyle==CBody.STYLE_BOOM) playBirdSpy();else playBodySpy();
			curAttack.die();
			curAttackRelease();
			ui.typeCount+=1.0f;
		}
	}
	
	/**
	 * Offset and scale shrink as dis grows. Example: dis 2 gives an offset of 87.5, 97 from the
	 * body and a scale of 92.5, 45. The effect is then centred on that point using its scaled
	 * size.
	 */
	public void playBodySpy(){
		float sumx = 175f/curAttack.dis;
		float sumy = 194f/curAttack.dis;
		float midx = curAttack.nowBody.x + sumx;
		float midy = curAttack.nowBody.y + sumy;
		bodySpy.setScale(185f/curAttack.dis, 90f/curAttack.dis);
		
		float spyx = midx-(bodySpy.width/2.0f);
		float spyy = midy-(bodySpy.height/2.0f);
		bodySpy.setPos(spyx, spyy);
		bodySpy.show();
		bodySpy.setFrameId(0);
	}
	
	public void playBirdSpy(){
		float sumx = 59f/curAttack.dis;
		float sumy = 79f/curAttack.dis;
		float midx = curAttack.nowBody.x + sumx;
		float midy = curAttack.nowBody.y + sumy;
		if(curAttack.iStyle == CBody.STYLE_BLOOD) bloodSpy.setScale(64f/curAttack.dis, 63f/curAttack.dis);
		else boomSpy.setScale(64f/curAttack.dis, 63f/curAttack.dis);
		
		// The centring uses bloodSpy's width and height for both the blood and boom effects.
		float spyx = midx-(bloodSpy.width/2.0f);
		float spyy = midy-(bloodSpy.height/2.0f);
		if(curAttack.iStyle == CBody.STYLE_BLOOD){
			bloodSpy.setPos(spyx, spyy);
			bloodSpy.show();
			bloodSpy.setFrameId(0);
		}else{
			boomSpy.setPos(spyx, spyy);
			boomSpy.show();
			boomSpy.setFrameId(0);
		}
	}
	
	public void regetCurAttack(){
	}
	
	public void curAttackRelease(){
		if(curAttack != null){
			curAttack = null;
		}
		if(wf != null) wf.hide();
	}
	
	public void addScore(int added){
		iScore+=added;
	}
	
	/**
	 * Letter keys are ignored after game over; A to Z map to indices 0 to 25 of skeyletter, so
	 * KEYCODE_C gives index 2. It returns true only for those keys.
	 */
	public boolean onKeyBoard(int keyCode){
		boolean handled = false;
		if(!bOver){
			// The letter keys A to Z map to skeyletter indices 0 to 25.
			int first=KeyEvent.KEYCODE_A;
			int end = KeyEvent.KEYCODE_Z;
			for(int i=first;i<=end;i++){
				if(keyCode==i){
					checkAttack(CData.skeyletter[i-first]);
					handled = true;
					return true;
				}
			}
		}
		return handled;
	}
	
	/**
	 * Ignored once over. At zero life gameOver runs first, and the bar is still updated after it.
	 * Example: TOTAL_LIFE 300 and two lives left shows 200. It plays one of two hurt sounds plus a
	 * third.
	 */
	public void cutLife(){
		if(!bOver){
			iLife--;
			if(iLife<=0){
				iLife = 0;
				gameOver();
			}
			float one = CData.TOTAL_LIFE/3.0f;
			bloodonkeyboard.iLife = (int)(iLife*one);
			bloodonkeyboard.showLife();
			
			int r = rd.nextInt(2);
			switch(r){
			case 0:
				CResources.soundm.play(CResources.sfx_hurt1);
				break;
			default:
				CResources.soundm.play(CResources.sfx_hurt2);
			}
			CResources.soundm.play(CResources.sfx_hurt3);
		}
	}
	
	public void gameOver(){
		bOver = true;
		root.curScore = iScore;
		pause();
	}
	
	/**
	 * Kills every other live body without adding score, and drops the current target.
	 */
	public void boomAllBody(CBody bd){
		int size = bodys.size();
		for(int i=0;i<size;i++){
			if(bodys.get(i) != bd && bodys.get(i).state!=CBody.BS_DIE && bodys.get(i).state != CBody.BS_OVER)
				bodys.get(i).die();
		}
		curAttackRelease();
		CResources.soundm.play(CResources.sfx_boom);
	}
	
	public void addBlood(){
		iLife++;
		// Life is capped at 3, so a pickup at full life only plays the sound.
		if(iLife>=3) iLife = 3;
		float one = CData.TOTAL_LIFE/3.0f;
		bloodonkeyboard.iLife = (int)(iLife*one);
		bloodonkeyboard.showLife();
		CResources.soundm.play(CResources.sfx_addlife);
	}
	
	public void checkLevelUp(){
		// A level needs 10*level squared points: 10 to leave level 1, 40 for level 2, 90 for level
		// 3. One call raises at most one level.
		int need = iLevel*(10*iLevel);
		if(iScore>=need){
			iLevel++;
		}
	}
	
	public void hiddenKeyBoard(){
		// Does nothing before the game. Each step has its own try, so one missing object does not
		// stop the rest. The switch moves to the bottom right and turns 180 degrees about its
		// centre.
		if(gameState == GS_INIT || gameState == GS_LOGO || gameState==GS_MENU) return;
		try{
			int size = bodys.size();
			for(int i=0;i<size;i++){
				bodys.get(i).hiddenKeyBoard();
			}
		}catch(Exception e){}
		try{
			bloodonkeyboard.hiddenKey();
		}catch(Exception e){}
		try{
			ui.hiddenKeyBoard();
		}catch(Exception e){}
		try{
			bg.hiddenKey();
		}catch(Exception e){}
		bKeyShow = false;
		try{
			btnKey.setPos(CDisplay.getCurScreenWid()-btnKey.width, CDisplay.getCurScreenHei()-btnKey.height);
			this.btnKey.setRotate(180,(int)(btnKey.getX()+btnKey.width/2.0f),
					(int)(btnKey.getY()+btnKey.height/2.0f));
		}catch(Exception e){}
	}
	
	public void showKeyBoard(){
		// Also skipped outside the game; it moves the switch back to the top right with rotation
		// 0.
		if(gameState == GS_INIT || gameState == GS_LOGO || gameState==GS_MENU) return;
		bloodonkeyboard.showKey();
		ui.showKeyBoard(bloodonkeyboard);
		try{
			int size = bodys.size();
			for(int i=0;i<size;i++){
				bodys.get(i).showKeyBoard(bloodonkeyboard);
			}
		}catch(Exception e){}
		
		bg.showKey();
		bKeyShow = true;
		try{
			btnKey.setPos(CDisplay.getCurScreenWid()-btnKey.width, 0);
			this.btnKey.setRotate(0,(int)(btnKey.getX()+btnKey.width/2.0f),
					(int)(btnKey.getY()+btnKey.height/2.0f));
		}catch(Exception e){}
	}
	
	public boolean IsOver() throws Exception {
		// The fade is advanced every call; state logic and the buffered controller key run only
		// while it waits. It returns true only on the frame a finished game is noticed.
		boolean out=false;
		fade.listener();
		if(fade.state == CFade.FADE_WAIT){
			try{bbg.listener();}catch(Exception e){}
			if(controller.bKey){
				KeyDown(controller.keyCode,controller.kEvent);
				controller.bKey = false;
			}
			switch(gameState){
			case GS_LOGO:
				ctime=System.currentTimeMillis();
				// After 3000 ms the logo enters GS_WAIT_LOAD, which has no case, so this switch
				// idles while resources and the font load and the fade requests the menu.
				if(ctime-ptime >= 3000){
					ptime=ctime;
					gameState = GS_WAIT_LOAD;
					CView.loadRs.loadResources();
					mFace = Typeface.createFromAsset(ct.getAssets(), "akka.TTF");
					fade.fadeOut();
					needTo = NEED_MENU;
				}
				break;
			case GS_GAME:
				if(curAttack != null){
					// The word frame follows the target's word with a 10 px margin and height 20,
					// and hides when there is no target.
					if(!wf.bShow) wf.show(curAttack.wd.getLeftX()-10,curAttack.wd.getLeftY()-10,curAttack.wd.getWidth(),20);
					else wf.setPos(curAttack.wd.getLeftX()-10, curAttack.wd.getLeftY()-10, curAttack.wd.getWidth(), 20);
				}else{ if(wf.bShow) wf.hide();}
				
				// The buffered key is applied before bodies are checked and before new bodies
				// spawn.
				checkAfterBodyRun();
				checkBody();
				bodyRun();

				if(bodySpy.bShow && bodySpy.getFrameId() >= bodySpy.getTotalFrame()-1) bodySpy.hide();
				if(bloodSpy.bShow && bloodSpy.getFrameId() >= bloodSpy.getTotalFrame()-1) bloodSpy.hide();
				if(boomSpy.bShow && boomSpy.getFrameId() >= boomSpy.getTotalFrame()-1) boomSpy.hide();
				// If gameOver ran during this pass, the flag is cleared and the state is set to
				// GS_GO_PAUSE, so the true result is reported once.
				if(bOver){
					gameState = GS_GO_PAUSE;
					bOver=false;
					out = true;
				}
				break;
			case GS_PAUSE:
				break;
			case GS_GO_PAUSE:
				actionPause();
				break;
			}
		}
		return out;
	}
	
	@Override
	public void update() {
		try{
			// On game end it posts 11 when the score beats the best score and 10 otherwise.
			// Exceptions are printed and the frame goes on.
			if(this.IsOver()){
				Message msg = new Message();
				root.curScore = iScore;
				if(root.curScore > root.bestScore) msg.what=11; else msg.what=10;
				mHandler.sendMessage(msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		CFps.countFps();
		if(this.needChangeKey){
			// Posts 111 when open_hkey is false and 110 when true, then clears the request so it
			// is sent once.
			if(!root.open_hkey){
				mHandler.sendEmptyMessage(111);
			}else{
				mHandler.sendEmptyMessage(110);
			}
			this.needChangeKey=false;
		}
	}


	@Override
	public void doDraw(Canvas canvas) {
		// Layers are drawn on white: background, main and keyboard managers, blood layer, UI in
		// play or pause, then the fade. Each manager paint has its own try, so a failure skips
		// only that layer.
		if(canvas == null) return;
		canvas.drawRGB(255, 255, 255);
		try{
		  mmbg.paint(canvas);
		} catch(Exception e){}
		try{
			mm.paint(canvas);
		} catch(Exception e){}
		try{
			mmKey.paint(canvas);
		} catch(Exception e){}
		try{
			bbg.draw(canvas);
		} catch(Exception e){}
		
		if(gameState == GS_GAME || gameState == GS_PAUSE) ui.drawUi(root.bestScore,iScore,canvas,gameState);
		if(fade.alpha != 0) this.fade.draw(canvas);
		
		if(gameState == GS_GAME){
			// Word text comes last, above the fade, and uses indices 0 to 2 for the three bodies
			// initBodys creates.
			for(int i=0;i<3;i++)
				bodys.get(i).wd.draw(canvas);
		}
	}


	public void KeyDown(int keyCode,KeyEvent event) {
		// Keys count only while the fade waits; with a real event, only ACTION_DOWN counts. Back
		// posts 3 in the menu and 100 in play. Other keys reach onKeyBoard only in play.
		if(fade.state == CFade.FADE_WAIT){
			if(event == null){
				if(gameState == GS_GAME){
					// A null event comes from the controller path and counts as a key press.
					if(keyCode == KeyEvent.KEYCODE_BACK){
						mHandler.sendEmptyMessage(100);
					}else{
						onKeyBoard(keyCode);
					}
				}
			}else{
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					if(keyCode == KeyEvent.KEYCODE_BACK){
						if(gameState == GS_MENU){
							mHandler.sendEmptyMessage(3);
						}else if(gameState == GS_GAME){
							mHandler.sendEmptyMessage(100);
						}
					}else{
						if(gameState == GS_GAME){
							onKeyBoard(keyCode);
						}
					}
				}
			}
		}
	}


	public void TouchEvent(MotionEvent event) {
		// Touches are dropped while bOver is set; the rest go by action type to the touch
		// handlers.
		if(!bOver)
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			touchMove(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			touchUp(event.getX(), event.getY());
			break;
		}
	}
}
