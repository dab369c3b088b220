/*
 * Game surface view that loads the shared resources, creates the game content with a Handler, and
 * starts the content as the game loop thread. The loop posts message codes to mHandler, which
 * turns them into calls on the main activity: pause, game over, dialogs, ads, keyboard visibility
 * and screen changes. Code 101 stops and joins the loop, releases content and resources, finishes
 * the activity and kills the process.
 */
package engine.gamecode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import engine.bitmap.res.CResources;
import engine.frame.CGameView;

import gt.wordattack.free.main;

public class CView extends CGameView
{
	CTextUi ui;
	
	public CGameContent gameContent;
	
	public static final int GAME_STATE_INIT = 0;
	public static final int GAME_STATE_RUN = 1;
	public static final int GAME_STATE_PAUSE = 2;
	public static final int GAME_STATE_MENU = 3;
	
	public int iGameState = GAME_STATE_INIT;
	
	/**
	 * A static field read by other game classes as CView.loadRs. It is set in the constructor
	 * before the game content exists, and nulled by release.
	 */
	public static CResources loadRs;
	
	// 判断游戏是否在运行中
	public boolean bGameRun = false;
	
	main root; 
	/**
	 * 与引擎主线程沟通用的句柄
	 */
	public Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch (msg.what)
			{
				case 100: // 显示暂停界面
					// Skips starting the pause screen if the game is already paused or moving to
					// pause.
					if(gameContent.gameState != CGameContent.GS_PAUSE && gameContent.gameState != CGameContent.GS_GO_PAUSE){
					root.startPause();
					}
					break;
			    case 3: 
			        root.showDialog(3);
					break;
				case 10: // 显示游戏结束界面 
					root.StartGameOver(10);
					break;
				case 11: // 显示游戏完成界面
					root.StartGameOver(11);
					break;
			    case 102:
					root.hideAds();
					root.setKeys("");
					// Called before open_hkey is read, and that flag decides which keyboard to
					// show.
					root.IsHardKeyOpen();
					if(root.open_hkey)
					{
						root.hiddenKeyBoard(3);
						gameContent.hiddenKeyBoard();
					}
					else
					{
						root.setKeyShow();
						gameContent.showKeyBoard();
					}
					
			    	break;
			    case 103:
			    	root.showAds();
			    	root.setKeyHide();
			    	break;
			    case 110:
			    	root.hiddenKeyBoard(3);
					gameContent.hiddenKeyBoard();
					break;
			    case 111:
			    	root.setKeyShow(); 
			    	gameContent.showKeyBoard();
					break;
			    case 200:
			    	
			    	root.startChallenge();
			    	break;
			    case 201:
			    	root.startProfile();
			    	break;    
			    case 202:
			    	root.startPostMessage();
			    	break;
			    case 106:
					root.startRank();
					break;
			    case 107:
			    	root.showDialog(8);
			    	break;
			    case 109:
			    	root.showDialog(20);
			    	break;
			    case 108:
			    	root.startAbout();
			    	break;
			    case 101: // 退出游戏
					
					// The loop is stopped and joined before release, so game content is freed only
					// after its thread has ended. An interrupt just retries the join.
					gameloop.setRunning(false);
				     
					boolean retry = true;
					while (retry)
					{
						try
						{
							gameloop.join();
							retry = false;
						}
						catch (InterruptedException e)
						{	
							e.printStackTrace();
						}
					}

			    	release();
					root.finish();

			    	android.os.Process.killProcess(android.os.Process.myPid());
			    	break;
			}
		}
	};
	
	public CView(Context context)
	{
		super(context);
		
		root = (main)context;
		
		loadRs = new CResources(context);
		loadRs.loadLogo(); 
		ui = new CTextUi();
		init(context);
		
		gameContent = new CGameContent(holder, context, mHandler);
		gameContent.ui = ui;
		
		// gameloop is the inherited loop field. The running flag and doStart are set before the
		// thread starts.
		gameloop = gameContent;
        gameloop.setRunning(true);
        gameloop.doStart();
       
		gameloop.start();
	}
	
	public void release()
	{
		bGameRun = false;
		// Each step has its own try, so a failure releasing the content still lets the resources
		// be released. Exceptions are discarded.
		try
		{
		    if( gameContent != null )
		    {
		    	gameContent.release();
		    }
		    gameContent = null;
		}
		catch(Exception e)
		{
			;
		}
		
		try
		{
			loadRs.release();
			loadRs = null;
		}
		catch(Exception e)
		{
			;
		}
	}
	
	public void pause()
	{
		root.startPause();
	}
	
}
