/*
 * Drives main's menu and dialogs by tapping fixed points on the 854x480 game view through
 * StartGame.tap, and sends hardware keys through GameHost.press. Menu entries are hit at x 720
 * with y 105 for play, 255 for options and 305 for about. Each test starts main with
 * GameHost.start, which resets main's statics, and the game loop thread is stopped after each one.
 * Dialogs are found as the latest one ShadowDialog reports, after a short idle so they have time
 * to show.
 */
package gt.wordattack.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import engine.gamecode.CGameContent;
import engine.scoreloop.GameOverActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** What the launcher does: menu, pause, game over, options, about and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MainTest {
	@After
	public void stop() {
		GameHost.stop();
	}

	/**
	 * Clicks a view in the dialog and idles 100 ms so the work it posts has run.
	 */
	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		GameHost.run(100);
	}

	@Test
	public void startsToTheMenuWithTheBannerAndNoKeyboard() {
		main m = GameHost.start();
		GameHost.toMenu();
		// In the menu the banner shows and the keyboard has no keys.
		assertEquals(View.VISIBLE, m.adView.getVisibility());
		assertEquals(0, m.keyboard.getKeyboard().getKeys().size());
	}

	@Test
	public void theFirstPlayShowsTheHelpThenStartsTheGame() {
		main m = GameHost.start();
		GameHost.toMenu();
		// The save holds no IsFirst here, so Play opens the help dialog instead of a game.
		StartGame.tap(main.gameView, 720, 105);
		GameHost.run(300);
		click(ShadowDialog.getLatestDialog(), R.id.helpbtn_exit);
		assertTrue(GameHost.runUntil(() -> GameHost.inState(CGameContent.GS_GAME), 5000));
		// Closing the help starts the game and stores IsFirst as 1, so the next Play skips the
		// help. The banner is then hidden and the default layout starts with Q.
		assertEquals(1, main.save.getData("IsFirst", 0));
		assertEquals(View.GONE, m.adView.getVisibility());
		assertEquals("Q", m.keyboard.getKeyboard().getKeys().get(0).label);
	}

	@Test
	public void backInAGamePausesItAndResumeGoesOn() {
		main m = GameHost.startGame();
		// Back during a game pauses it and shows pauseDialog. The resume button must close the
		// dialog and return to GS_GAME.
		GameHost.press(m, KeyEvent.KEYCODE_BACK);
		assertTrue(GameHost.runUntil(() -> main.gameView.gameContent.gameState == CGameContent.GS_PAUSE, 3000));
		assertTrue(m.pauseDialog.isShowing());
		click(m.pauseDialog, R.id.ml_btn_resume);
		assertFalse(m.pauseDialog.isShowing());
		assertEquals(CGameContent.GS_GAME, main.gameView.gameContent.gameState);
	}

	@Test
	public void gameOverKeepsTheBestScoreOnlyWhenBeaten() {
		main m = GameHost.start();
		m.curScore = 30;
		// 30 beats the empty best, so it is stored as best and shown by GameOverActivity.
		m.StartGameOver(11);
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(30, main.save.getData("BEST_SCORE", 0));
		GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class, next).setup().get();
		assertEquals("30", ((TextView) over.findViewById(R.id.game_over_current_score)).getText().toString());

		m.curScore = 5;
		// 5 is lower than 30, so only the current score changes. Both the saved best and
		// m.bestScore keep 30.
		m.StartGameOver(10);
		assertEquals(5, main.save.getData("CUR_SCORE", 0));
		assertEquals(30, main.save.getData("BEST_SCORE", 0));
		assertEquals(30, m.bestScore);
	}

	@Test
	public void optionsSwitchTheSoundAndTheKeyboard() {
		main m = GameHost.start();
		GameHost.toMenu();
		StartGame.tap(main.gameView, 720, 255);
		GameHost.run(300);
		// GameHost.start set sSwitch to 0, so one click turns it to 1 and saves it as SOUND.
		Dialog set = ShadowDialog.getLatestDialog();
		((CheckBox) set.findViewById(R.id.set_s)).performClick();
		assertEquals(1, main.sSwitch);
		assertEquals(1, main.save.getData("SOUND", 0));
		click(set, R.id.setbtn_setkey);
		// This layout choice saves KEY_MODEL as 2.
		click(ShadowDialog.getLatestDialog(), R.id.skfr);
		assertEquals(2, main.save.getData("KEY_MODEL", 0));
		// in the menu the keyboard stays hidden; a game shows the chosen layout
		assertEquals(0, m.keyboard.getKeyboard().getKeys().size());
		// Marks the help as seen, so Play goes straight to the game.
		main.save.updateData("IsFirst", 1);
		StartGame.tap(main.gameView, 720, 105);
		assertTrue(GameHost.runUntil(() -> GameHost.inState(CGameContent.GS_GAME), 5000));
		// The chosen layout begins with A instead of the default Q.
		assertEquals("A", m.keyboard.getKeyboard().getKeys().get(0).label);
	}

	@Test
	public void aboutShowsTheVersion() {
		main m = GameHost.start();
		GameHost.toMenu();
		StartGame.tap(main.gameView, 720, 305);
		GameHost.run(300);
		Dialog about = ShadowDialog.getLatestDialog();
		// The about dialog shows the game's name and version.
		assertEquals("Word Attack v1.0", ((TextView) about.findViewById(R.id.ver_about)).getText().toString());
		click(about, R.id.aboutbtn_exit);
		assertFalse(about.isShowing());
	}

	@Test
	public void backInTheMenuAsksAndExits() {
		main m = GameHost.start();
		GameHost.toMenu();
		GameHost.press(m, KeyEvent.KEYCODE_BACK);
		GameHost.run(300);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// Confirming the exit question finishes main.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(GameHost.runUntil(() -> m.isFinishing(), 5000));
	}
}
