package gt.wordattack.free;

import static org.junit.Assert.assertTrue;

import engine.gamecode.CGameContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MainTest {
	@After
	public void stop() {
		GameHost.stop();
	}

	@Test
	public void startsToTheMenu() {
		main m = GameHost.start();
		assertTrue(GameHost.runUntil(() -> GameHost.inState(CGameContent.GS_MENU), 10000));
	}
}
