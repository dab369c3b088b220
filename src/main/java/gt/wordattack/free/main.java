/*
 * Sets up a full-screen layout with the game view taking all height left above the on-screen
 * keyboard and an ad banner laid over the top center. Static fields hold the settings store, the
 * game view, the game service manager and screen flags, shared with other screens through the
 * class. Key presses are placed in the game content's controller for the game to read. Pause,
 * options, help, score submission and messages are dialogs, most created once by onCreateDialog
 * and reused by id.
 */
package gt.wordattack.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import engine.bitmap.res.CResources;
import engine.frame.CGameLoop;
import engine.frame.info.CDisplay;
import engine.frame.ui.keyboard.CKeyBoard;
import engine.gamecode.CGameContent;
import engine.gamecode.CView;
import engine.gamecode.option.CSubmitScore;
import engine.gamecode.option.InputName;
import engine.gamecode.option.LinkWeb;
import engine.scoreloop.CScoreLoopManager;

import java.util.UUID;

/**
 * The launcher: holds the game view above the on-screen keyboard, the settings, and the screens
 * and dialogs that the game asks for through CView's handler.
 */
public class main extends Activity {
	/** The settings store, kept across starts. */
	public static class Save {
		SharedPreferences sp;

		Save(Context c) {
			// All settings read and written here live in this one private preferences file.
			sp = c.getSharedPreferences("wordattack", Context.MODE_PRIVATE);
		}

		public int getData(String key, int def) {
			return sp.getInt(key, def);
		}

		public String getData(String key, String def) {
			return sp.getString(key, def);
		}

		public void updateData(String key, int value) {
			// commit writes at once and blocks until stored, so each update costs a disk write on
			// the calling thread.
			sp.edit().putInt(key, value).commit();
		}

		public void updateData(String key, String value) {
			sp.edit().putString(key, value).commit();
		}
	}

	public static final String RANK_URL = "http://www.scoreboard.example:8080/webgame/rank.php";
	public static final int RANK_URL_HEAD_COUNT = RANK_URL.length();
	// the hidden keyboard layout: CKeyBoard.setMyKeyBoard keeps the current one
	static final int KEY_MODEL_HIDDEN = 3;

	public static Save save;
	public static CView gameView;
	public static CScoreLoopManager slm;
	/**
	 * 0 is sound on, 1 off, as the options checkbox sets it.
	 */
	public static int sSwitch = 0;
	public static int challengeScore = -1;
	/**
	 * 1 asks onResume to submit the best score; 2 and 3 choose the result dialog's message.
	 */
	public static int fromId = 0;
	public static boolean inInput = false, inRank = false, inGameOver = false;
	/**
	 * The install id, created on first launch.
	 */
	public static String mid = "";

	public Context context;
	public int keyBoardModel = 0;
	public boolean open_hkey = false;
	public int curScore = 0, bestScore = 0;
	CKeyBoard keyboard;
	AdView adView;
	Dialog pauseDialog;

	public static void gc(int level) {
		System.gc();
	}

	/** The install's id as the score board's URLs carry it: hex of its UTF-8 bytes. */
	public static String GetJiaMi(String id) {
		// Two lowercase hex digits per byte: "ab" becomes "6162".
		StringBuilder sb = new StringBuilder();
		for (byte b : id.getBytes(java.nio.charset.StandardCharsets.UTF_8))
			sb.append(String.format("%02x", b));
		return sb.toString();
	}

	public static void StartGameForChallenge() {
		gameView.gameContent.changeCanvas(CGameContent.NEED_GAME);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		CDisplay.getDisplayInfo(this);
		save = new Save(this);
		sSwitch = save.getData("SOUND", 0);
		bestScore = save.getData("BEST_SCORE", 0);
		mid = save.getData("MID", "");
		// No stored id yet: a random UUID without its dashes, 32 hex characters, is saved so later
		// launches reuse it.
		if (mid.length() == 0) {
			mid = UUID.randomUUID().toString().replace("-", "");
			save.updateData("MID", mid);
		}
		// Starts with the keyboard hidden; setKeyShow later restores the saved layout.
		keyBoardModel = KEY_MODEL_HIDDEN;
		slm = new CScoreLoopManager(this);
		gameView = new CView(this);
		keyboard = new CKeyBoard(this);
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		LinearLayout game = new LinearLayout(this);
		game.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the game view all the height the keyboard leaves.
		game.addView(gameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		game.addView(keyboard, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		FrameLayout screen = new FrameLayout(this);
		screen.addView(game);
		// The FrameLayout stacks the banner over the game rather than shrinking it.
		screen.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		setContentView(screen);
		adView.loadAd(new AdRequest());
	}

	public void sendKey(int action, int meta, int code) {
		// Only the key code is passed, so kEvent is null for keys sent this way.
		toGame(code, null);
	}

	void toGame(int code, KeyEvent event) {
		// The controller holds one pending key; a second call before the game reads it replaces
		// the first.
		CGameLoop.CController c = gameView.gameContent.controller;
		c.keyCode = code;
		c.kEvent = event;
		c.bKey = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		toGame(keyCode, event);
		// Back is reported handled, so the system does not close the activity and the game decides
		// what it does; other keys still get default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		IsHardKeyOpen();
		// Refreshes open_hkey and flags the game to change its keyboard, as a hardware keyboard
		// may have been opened or closed.
		gameView.gameContent.needChangeKey = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a running game gets the pause dialog; other screens just stop the music.
		if (gameView.gameContent.gameState == CGameContent.GS_GAME)
			startPause();
		if (CResources.soundm != null)
			CResources.soundm.stopbg();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (CResources.soundm != null)
			CResources.soundm.openbg();
		if (fromId == 1) {
			// Cleared first so the deferred submission runs once.
			fromId = 0;
			submitBestScore();
		}
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	public void startPause() {
		gameView.gameContent.pause();
		// Built once and reused; its buttons are bound only on that first call.
		if (pauseDialog == null) {
			pauseDialog = new Dialog(this);
			pauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pauseDialog.setContentView(R.layout.pause);
			// Back cannot close it, so the game stays paused until resume or menu is chosen.
			pauseDialog.setCancelable(false);
			onClick(pauseDialog, R.id.ml_btn_resume, new Runnable() {
				public void run() {
					pauseDialog.dismiss();
					gameView.gameContent.unpause();
				}
			});
			onClick(pauseDialog, R.id.ml_btn_option, new Runnable() {
				public void run() {
					showDialog(8);
				}
			});
			onClick(pauseDialog, R.id.ml_btn_high, new Runnable() {
				public void run() {
					slm.startHighScore();
				}
			});
			onClick(pauseDialog, R.id.ml_btn_menu, new Runnable() {
				public void run() {
					pauseDialog.dismiss();
					gameView.gameContent.changeCanvas(CGameContent.NEED_MENU);
				}
			});
		}
		pauseDialog.show();
	}

	/**
	 * Binds r to the view with this id inside d's layout.
	 */
	static void onClick(Dialog d, int id, final Runnable r) {
		d.findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				r.run();
			}
		});
	}

	public void StartGameOver(int what) {
		// Current score and typing speed are stored on every game over; what 11 also makes this
		// score the best and stores it.
		save.updateData("CUR_SCORE", curScore);
		save.updateData("TYPE_SPD", gameView.gameContent.ui.countPerMin);
		if (what == 11) {
			bestScore = curScore;
			save.updateData("BEST_SCORE", bestScore);
		}
		// GameResultActivity's onDestroy clears this flag again.
		inGameOver = true;
		slm.startGameOver(curScore);
	}

	public void showAds() {
		adView.setVisibility(View.VISIBLE);
	}

	public void hideAds() {
		adView.setVisibility(View.GONE);
	}

	public void setKeys(CharSequence keys) {
		keyboard.setKeys(keys, true);
	}

	public boolean IsHardKeyOpen() {
		// True only while a hardware keyboard is exposed.
		open_hkey = getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
		return open_hkey;
	}

	public void hiddenKeyBoard(int model) {
		keyBoardModel = model;
		keyboard.hiddenKeyBoard();
	}

	public void setKeyShow() {
		// Restores the layout saved by chooseKeyBoard, 0 if none was chosen.
		keyBoardModel = save.getData("KEY_MODEL", 0);
		keyboard.setMyKeyBoard();
	}

	public void setKeyHide() {
		hiddenKeyBoard(KEY_MODEL_HIDDEN);
	}

	public void startChallenge() {
		slm.startChallenge();
	}

	public void startProfile() {
		slm.startProfile();
	}

	public void startPostMessage() {
		slm.startPostMsg();
	}

	public void startRank() {
		// Without a stored user name the name screen opens first; otherwise the best score is
		// submitted at once.
		if (save.getData("USER_NAME", "").length() == 0) {
			inInput = true;
			startActivity(new Intent(this, InputName.class));
		} else {
			submitBestScore();
		}
	}

	void submitBestScore() {
		// Progress dialog 12 is shown before the submit starts, and CSubmitScore gets this
		// activity as root.
		showDialog(12);
		CSubmitScore submit = new CSubmitScore();
		submit.bestScore = bestScore;
		submit.userName = save.getData("USER_NAME", "");
		submit.root = this;
		submit.start();
	}

	public void startAbout() {
		final Dialog about = new Dialog(this);
		about.requestWindowFeature(Window.FEATURE_NO_TITLE);
		about.setContentView(R.layout.aboutme);
		((TextView) about.findViewById(R.id.ver_about)).setText(getString(R.string.app_name)
				+ CDisplay.getVersionName());
		onClick(about, R.id.aboutbtn_exit, new Runnable() {
			public void run() {
				about.dismiss();
			}
		});
		about.show();
	}

	void chooseKeyBoard(int model) {
		save.updateData("KEY_MODEL", model);
		// While hidden the choice is only saved, and setKeyShow applies it when the keyboard next
		// shows.
		if (keyBoardModel != KEY_MODEL_HIDDEN)
			setKeyShow();
	}

	Dialog chooseKeyDialog() {
		final Dialog d = new Dialog(this);
		d.setTitle(R.string.choosekey);
		d.setContentView(R.layout.choosekey);
		// Button order sets the stored model: sken 0, skde 1, skfr 2, while 3 stays the hidden
		// layout.
		final int[] ids = { R.id.sken, R.id.skde, R.id.skfr };
		for (int i = 0; i < ids.length; i++) {
			final int model = i;
			onClick(d, ids[i], new Runnable() {
				public void run() {
					chooseKeyBoard(model);
					d.dismiss();
				}
			});
		}
		return d;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Android calls this once per id and reuses the dialog on later showDialog calls, so
		// content that changes per show must be set in a show listener, as dialog 13 does.
		switch (id) {
		case 3:
			return new AlertDialog.Builder(this).setTitle(R.string.exit_title)
					.setMessage(R.string.backremind_content)
					.setPositiveButton(R.string.remind_confirm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							gameView.gameContent.changeCanvas(CGameContent.NEED_EXIT);
						}
					}).setNegativeButton(R.string.remind_cancel, null).create();
		case 8:
			final Dialog set = new Dialog(this);
			set.setTitle(R.string.optiontitle);
			set.setContentView(R.layout.set);
			CheckBox sound = (CheckBox) set.findViewById(R.id.set_s);
			// Checked means sSwitch 0, sound on.
			sound.setChecked(sSwitch == 0);
			sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton b, boolean on) {
					sSwitch = on ? 0 : 1;
					save.updateData("SOUND", sSwitch);
					// The choice is saved even when no sound manager exists yet.
					if (CResources.soundm == null)
						return;
					if (on)
						CResources.soundm.openbg();
					else
						CResources.soundm.stop();
				}
			});
			onClick(set, R.id.setbtn_setkey, new Runnable() {
				public void run() {
					chooseKeyDialog().show();
				}
			});
			onClick(set, R.id.setbtn_exit, new Runnable() {
				public void run() {
					set.dismiss();
				}
			});
			return set;
		case 20:
			final Dialog help = new Dialog(this);
			help.setTitle(R.string.helptitle);
			help.setContentView(R.layout.gamehelp);
			onClick(help, R.id.helpbtn_exit, new Runnable() {
				public void run() {
					help.dismiss();
					// Closing help marks the first visit done, drops any current challenge and
					// starts an ordinary game.
					save.updateData("IsFirst", 1);
					slm.cancelChallenge();
					gameView.gameContent.changeCanvas(CGameContent.NEED_GAME);
				}
			});
			return help;
		case 1:
		case 12:
			ProgressDialog progress = new ProgressDialog(this);
			// Ids 1 and 12 share one progress dialog with different text.
			progress.setMessage(getString(id == 1 ? R.string.dialog_submit_score : R.string.progress_message_default));
			return progress;
		case 13:
			final AlertDialog reply = new AlertDialog.Builder(this).setMessage(R.string.submitted_score_label)
					.setPositiveButton(R.string.btn_check_rank, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							inRank = true;
							startActivity(new Intent(main.this, LinkWeb.class));
						}
					}).setNegativeButton(R.string.btn_sl_back, null).create();
			// fromId 2: the score was taken; 3: the board kept the one it had
			reply.setOnShowListener(new DialogInterface.OnShowListener() {
				// The dialog is reused, so the message is chosen again from fromId on each show.
				public void onShow(DialogInterface dialog) {
					reply.setMessage(getString(fromId == 2 ? R.string.submitted_score_label : R.string.ranking_check_failed));
				}
			});
			return reply;
		// Ids 0, 2, 4 and 14 are plain messages with an OK button.
		case 0:
			return message(R.string.error_message_request_cancelled);
		case 2:
			return message(R.string.score_submit_failed);
		case 4:
			return message(R.string.sl_result_ok);
		case 14:
			return message(R.string.error_message_network);
		}
		return super.onCreateDialog(id);
	}

	Dialog message(int stringId) {
		return new AlertDialog.Builder(this).setMessage(stringId).setPositiveButton(R.string.confirmation_ok, null)
				.create();
	}
}
