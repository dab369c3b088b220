/*
 * Drives the game through GameHost on a Robolectric main activity, reading and setting
 * CGameContent's fields directly. Each test starts main and either a game from the menu or a game
 * that already has a monster on screen. The test then lets the game loop run with runUntil or
 * changes state inside a block synchronized on the game view's holder, the lock StartGame.screen
 * also takes around doDraw. After each test the game loop thread is stopped, so it does not
 * outlive the activity.
 */
package engine.gamecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import engine.data.CData;
import engine.scoreloop.GameOverActivity;

import gt.wordattack.free.GameHost;
import gt.wordattack.free.main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game itself: typing kills monsters, and the rules of score, level and life. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GameTest {
	/**
	 * Set by startGame. The key presses in type are sent to it.
	 */
	main m;
	/**
	 * The content of main's static gameView, so it is only valid after startGame has run.
	 */
	CGameContent game;

	@After
	public void stop() {
		// Asks the game loop to stop and waits up to 2 s for its thread to end.
		GameHost.stop();
	}

	void startGame() {
		m = GameHost.startGame();
		game = main.gameView.gameContent;
		// inState also needs the fade to be finished, so this fails if GameHost.startGame's 5 s
		// wait ran out before the screen settled.
		assertTrue(GameHost.inState(CGameContent.GS_GAME));
	}

	/** Starts a game and waits for its first monster to walk in. */
	void startGameWithAMonster() {
		startGame();
		// The first monster can take a while to appear, hence the 20 s limit.
		assertTrue(GameHost.runUntil(() -> walking() != null, 20000));
	}

	/** A monster (not an item) on its way. */
	CBody walking() {
		// Returns the first STYLE_A body that is walking or waiting. Bodies of other styles and
		// finished bodies are skipped, and null comes back when none qualify.
		for (CBody b : game.bodys)
			if (b.iStyle == CBody.STYLE_A && (b.state == CBody.BS_WALK || b.state == CBody.BS_WAIT))
				return b;
		return null;
	}

	@Test
	public void typingAMonstersWordKillsItAndScores() {
		startGameWithAMonster();
		CBody body = walking();
		// The word is read before typing, while the body still holds it.
		String word = body.wd.strWord;
		GameHost.type(m, word);
		// For a five-letter word the score must reach at least 10. It is checked with >= because
		// other scoring may add more.
		assertTrue(GameHost.runUntil(() -> body.state == CBody.BS_OVER, 3000));
		// one point a letter, plus the word's length
		assertTrue(game.iScore >= 2 * word.length());
	}

	@Test
	public void aSecondMonsterComesWhileTheFirstWalks() {
		startGame();
		// Written under the holder lock, so the level changes between game-loop steps that take
		// the lock.
		synchronized (main.gameView.holder) {
			// from level 3 on a new monster may come while another walks
			game.iLevel = 3;
		}
		// Any body not BS_OVER is counted, so a dying monster still counts as one of the two.
		assertTrue(GameHost.runUntil(() -> {
			int live = 0;
			for (CBody b : game.bodys)
				if (b.state != CBody.BS_OVER)
					live++;
			return live >= 2;
		}, 15000));
	}

	@Test
	public void aMonsterReachingThePlayerCostsALifeAndTheThirdEndsTheGame() {
		startGameWithAMonster();
		synchronized (main.gameView.holder) {
			// With one life left, the monster reaching the player should end the game. The forced
			// score of 12 is what the saved values are checked against.
			game.iLife = 1;
			game.iScore = 12;
			walking().dis = 1.01f;
		}
		assertTrue(GameHost.runUntil(() -> main.inGameOver, 5000));
		assertEquals(0, game.iLife);
		// The game is only checked to be in GS_PAUSE after the game-over flag is set, and it gets
		// up to 1 s to get there.
		assertTrue(GameHost.runUntil(() -> game.gameState == CGameContent.GS_PAUSE, 1000));
		assertEquals(12, main.save.getData("CUR_SCORE", 0));
		assertEquals(12, main.save.getData("BEST_SCORE", 0));
		assertEquals(GameOverActivity.class.getName(),
				shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bloodAddsALifeUpToThreeAndTheBombKillsEveryMonster() {
		startGameWithAMonster();
		synchronized (main.gameView.holder) {
			game.iLife = 2;
			game.addBlood();
			assertEquals(3, game.iLife);
			game.addBlood();
			assertEquals(3, game.iLife);
			// The keyboard's own life counter follows the game's, capped at TOTAL_LIFE.
			assertEquals(CData.TOTAL_LIFE, game.bloodonkeyboard.iLife);

			CBody monster = walking();
			// Picks another of the first three slots. For example, a monster at index 2 makes
			// index 0 the bomb. This assumes bodys holds at least three entries.
			CBody bomb = game.bodys.get((game.bodys.indexOf(monster) + 1) % 3);
			bomb.live(0, CBody.STYLE_BOOM, 0);
			// A STYLE_BOOM body dying is expected to kill the walking monster at once, within the
			// same locked block.
			bomb.die();
			assertEquals(CBody.BS_DIE, monster.state);
		}
	}

	@Test
	public void theLevelRisesAtTenTimesItsSquare() {
		startGame();
		synchronized (main.gameView.holder) {
			game.iScore = 9;
			game.checkLevelUp();
			assertEquals(1, game.iLevel);
			game.iScore = 10;
			game.checkLevelUp();
			assertEquals(2, game.iLevel);
			game.iScore = 39;
			game.checkLevelUp();
			assertEquals(2, game.iLevel);
			game.iScore = 40;
			game.checkLevelUp();
			assertEquals(3, game.iLevel);
		}
	}
}
