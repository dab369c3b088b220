/*
 * Runs the rank flow against a local ScoreBoard server. Before each test the board starts on a
 * free port and the JVM's HTTP proxy properties point at it, so requests to RANK_URL reach it, and
 * after each test the board stops and the properties are cleared. The score sent is m.bestScore,
 * set to 42. reply waits for the answering dialog and returns its message. Tests reach the flow
 * either through the menu's Rank entry and InputName, or straight through startRank when a name is
 * already saved.
 */
package gt.wordattack.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import engine.gamecode.option.InputName;
import engine.gamecode.option.LinkWeb;
import engine.url.GT_Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import scoreboard.ScoreBoard;

/** The web score board: name entry, the best score sent, the reply shown, the rank page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class RankTest {
	/**
	 * JUnit makes a new instance for every test, so each test gets its own board.
	 */
	ScoreBoard board = new ScoreBoard();
	main m;

	@Before
	public void startBoard() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		// start(0) lets the system pick the port and returns it.
		System.setProperty("http.proxyPort", String.valueOf(board.start(0)));
		m = GameHost.start();
		// Rank sends the best score, not the last one, so only bestScore is set.
		m.bestScore = 42;
	}

	@After
	public void stop() {
		GameHost.stop();
		board.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	InputName enterName(String name) {
		// Takes the InputName intent that main started and builds that activity from it.
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(InputName.class.getName(), next.getComponent().getClassName());
		InputName input = Robolectric.buildActivity(InputName.class, next).setup().get();
		EditText text = input.findViewById(R.id.inputtext);
		text.setText(name);
		// OK with a non-empty name saves it and finishes InputName, while an empty name keeps it
		// open.
		input.findViewById(R.id.inputbtn_ok).performClick();
		return input;
	}

	/** The message of the dialog that answers the submission. */
	String reply() {
		// ProgressDialog is an AlertDialog too, so it is skipped while the request is still
		// running. The wait lasts up to 10 s.
		GameHost.runUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && !(d instanceof ProgressDialog);
		}, 10000);
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText()
				.toString();
	}

	@Test
	public void rankEntersTheNameSendsTheBestScoreAndShowsTheRankPage() throws Exception {
		GameHost.toMenu();
		// The Rank entry at y 205. With no saved name it opens InputName and sets inInput.
		StartGame.tap(main.gameView, 720, 205);
		GameHost.run(300);
		assertTrue(main.inInput);
		assertTrue(enterName("Ann").isFinishing());
		// Main is paused and resumed as when returning from InputName, after which the
		// submission's reply appears.
		GameHost.controller.pause().resume();
		assertEquals(m.getString(R.string.submitted_score_label), reply());
		assertEquals(2, main.fromId);
		// Fetches the same self-rank query LinkWeb loads. Ann's row is marked as the player's own,
		// at rank 1 with 42.
		String page = GT_Http.sendToServer(main.RANK_URL + "?gid=5&ttt=self&mid=" + main.GetJiaMi(main.mid));
		assertTrue(page.contains("<tr class=\"me\"><td>1</td><td>Ann</td><td>42</td>"));

		// The positive button opens LinkWeb on that exact query.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHost.run(100);
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(LinkWeb.class.getName(), next.getComponent().getClassName());
		LinkWeb web = Robolectric.buildActivity(LinkWeb.class, next).setup().get();
		WebView view = web.findViewById(R.id.wv1);
		assertEquals(main.RANK_URL + "?gid=5&ttt=self&mid=" + main.GetJiaMi(main.mid),
				shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void aLinkShorterThanTheRankPageOpensInTheBrowser() {
		LinkWeb web = Robolectric.buildActivity(LinkWeb.class).setup().get();
		WebView view = web.findViewById(R.id.wv1);
		// The client claims the mailto link and hands it to an ACTION_VIEW intent instead of
		// loading it.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:a"));
		Intent next = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("mailto:a", next.getDataString());
	}

	@Test
	public void anEmptyNameIsRefused() {
		m.startRank();
		InputName input = enterName("");
		assertFalse(input.isFinishing());
		// The refused name leaves an animation on the text field and nothing saved as USER_NAME.
		assertNotNull(input.findViewById(R.id.inputtext).getAnimation());
		assertEquals("", main.save.getData("USER_NAME", ""));
	}

	@Test
	public void theSameBestSentAgainIsNotAccepted() {
		// A saved name skips InputName, so startRank sends at once.
		main.save.updateData("USER_NAME", "Ann");
		m.startRank();
		reply();
		// Dismissed so that reply waits for the second answer rather than returning the first.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		m.startRank();
		assertEquals(m.getString(R.string.ranking_check_failed), reply());
		assertEquals(3, main.fromId);
	}

	@Test
	public void noServerShowsTheNetworkError() {
		// With the board stopped, the request finds no server and the reply is the network error.
		board.stop();
		main.save.updateData("USER_NAME", "Ann");
		m.startRank();
		assertEquals(m.getString(R.string.error_message_network), reply());
	}
}
