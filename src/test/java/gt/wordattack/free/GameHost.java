package gt.wordattack.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import engine.gamecode.CGameContent;

import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run: the sounds' data sources, the start of main, and the main looper
 * kept turning while the game thread works.
 */
public class GameHost {
	public static ActivityController<main> controller;

	public static main start() {
		// a new process: the statics of the last run are gone
		main.inGameOver = main.inInput = main.inRank = false;
		main.fromId = 0;
		main.sSwitch = 0;
		// Every sound reports 200 ms and no preparation delay, so no media files are read.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		controller = Robolectric.buildActivity(main.class).setup();
		return controller.get();
	}

	/** Idles the main looper until cond holds or ms have passed; returns cond. */
	public static boolean runUntil(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
			// Runs what other threads posted to the main looper; the sleep leaves time to the game
			// thread.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as failed, even if cond would hold.
				return false;
			}
		}
		// One last idle, so the result also counts work posted just before the deadline.
		shadowOf(Looper.getMainLooper()).idle();
		return cond.getAsBoolean();
	}

	public static void run(long ms) {
		// Always waits the full ms, since the condition never holds.
		runUntil(() -> false, ms);
	}

	/** Presses a hardware key and waits for the game loop to take it. */
	public static void press(main m, int keyCode) {
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// The key is taken once the game loop clears bKey; waits at most 2 s.
		runUntil(() -> !main.gameView.gameContent.controller.bKey, 2000);
	}

	public static void type(main m, String word) {
		for (char c : word.toLowerCase().toCharArray())
			press(m, KeyEvent.keyCodeFromString("KEYCODE_" + Character.toUpperCase(c)));
	}

	/** Waits for the menu that follows the logo. */
	public static void toMenu() {
		Assert.assertTrue(runUntil(() -> inState(CGameContent.GS_MENU), 10000));
	}

	/** Starts main, and a game from the menu's Play once the help was seen. */
	public static main startGame() {
		main m = start();
		// Marks the help as seen, so Play starts the game without the help dialog.
		main.save.updateData("IsFirst", 1);
		toMenu();
		// Play sits at 720,105 on the menu.
		StartGame.tap(main.gameView, 720, 105);
		runUntil(() -> inState(CGameContent.GS_GAME), 5000);
		return m;
	}

	public static boolean inState(int state) {
		CGameContent game = main.gameView.gameContent;
		return game.gameState == state && game.fade.state == 3;
	}

	public static void stop() {
		// stop may run when main never started, so the game view and its loop can be null; the
		// join waits at most 2 s.
		if (main.gameView != null && main.gameView.gameloop != null) {
			main.gameView.gameloop.setRunning(false);
			try {
				main.gameView.gameloop.join(2000);
			} catch (InterruptedException e) {
			}
		}
	}
}
