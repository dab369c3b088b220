/*
 * Exercises the game-service screens as separate Robolectric activities on top of a running main,
 * with the current Session holding users, balances, challenges and posted messages. open builds an
 * activity from an intent and then idles the looper briefly, so that observer callbacks posted to
 * the main looper have run before the test checks anything. next takes the intent main started
 * last, checks its target, and opens it. gameOver ends a game the way the game does and opens the
 * result screen that StartGameOver launched. The session persists within a test, so the user set
 * on it before each screen decides who acts.
 */
package engine.scoreloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import engine.gamecode.CGameContent;

import gt.wordattack.free.GameHost;
import gt.wordattack.free.R;
import gt.wordattack.free.main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game service's screens: scores, challenges, profile and social posting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ServiceTest {
	/**
	 * Set by each test through GameHost.start. next and gameOver read the activities it started.
	 */
	main m;

	@After
	public void stop() {
		GameHost.stop();
	}

	<T extends Activity> T open(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume before it is returned.
		T a = Robolectric.buildActivity(type, intent).setup().get();
		// 50 ms of idling lets posted callbacks, toasts and dialogs appear.
		GameHost.run(50);
		return a;
	}

	<T extends Activity> T next(Class<T> type) {
		// Robolectric hands out each started intent once, so a second call yields the next one.
		Intent intent = shadowOf(m).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** A game over of score, as the game reports it. */
	void gameOver(int score) {
		m.curScore = score;
		// Starts GameOverActivity's successor chain from main. next then requires
		// GameResultActivity to be the activity started.
		m.StartGameOver(11);
		next(GameResultActivity.class);
	}

	String shownMessage() {
		// The message view of the latest dialog, as an AlertDialog lays it out.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void scoresAreSubmittedAndListedHighestFirst() {
		m = GameHost.start();
		// 70 is sent after 42 but must head the list, so the list is sorted by score, not by
		// arrival.
		for (int score : new int[] { 42, 70 }) {
			open(GameResultActivity.class, new Intent().putExtra(GameOverActivity.KEY_RESULT, score));
			assertEquals(m.getString(R.string.sl_result_ok), shownMessage());
		}
		SL_highscoresActivity list = open(SL_highscoresActivity.class, null);
		ListView view = list.findViewById(R.id.list_view);
		// Each row reads as the rank, a dot, the login, two spaces and the score.
		assertEquals("1. Player1  70", view.getAdapter().getItem(0));
		assertEquals("2. Player1  42", view.getAdapter().getItem(1));
	}

	@Test
	public void aChallengeIsCreatedThenAcceptedByAnotherPlayedAndSettled() {
		m = GameHost.start();
		GameHost.toMenu();
		Session session = Session.getCurrentSession();
		// The starting user, shown elsewhere as Player1 with 1000 coins.
		User first = session.getUser();

		open(SL_ChallengesActivity.class, null).findViewById(R.id.new_challenge_play_button).performClick();
		// Taken before the game, as gameOver below does not return it.
		Challenge challenge = SL_ScoreloopManager.getCurrentChallenge();
		assertTrue(GameHost.runUntil(() -> GameHost.inState(CGameContent.GS_GAME), 5000));
		gameOver(50);
		assertEquals(m.getString(R.string.sl_result_ok), shownMessage());
		assertTrue(challenge.isOpen());
		// Submitting the created challenge with the contender's score takes the stake and opens
		// it. The drop from 1000 to 900 means a stake of 100.
		assertEquals(900, first.getBalance().getAmount());

		// A second user is needed, because ChallengeController refuses an accept by the
		// challenge's own contender.
		User rival = session.newUser("Rival");
		session.setUser(rival);
		ListView open = open(SL_ChallengesActivity.class, null).findViewById(R.id.challenges_list);
		assertEquals(1, open.getAdapter().getCount());
		open.performItemClick(null, 0, 0);
		SL_ChallengeConfirmActivity confirm = next(SL_ChallengeConfirmActivity.class);
		assertTrue(((TextView) confirm.findViewById(R.id.challenge_info)).getText().toString().contains("Player1"));
		// Sets the game content towards the menu before the accept, so that the wait below sees a
		// game begun by the accept.
		main.gameView.gameContent.changeCanvas(CGameContent.NEED_MENU);
		confirm.findViewById(R.id.accept_button).performClick();
		GameHost.run(50);
		assertTrue(challenge.isAccepted());
		assertTrue(confirm.isFinishing());
		assertTrue(GameHost.runUntil(() -> GameHost.inState(CGameContent.GS_GAME), 5000));
		// The contestant's 80 beats the contender's 50, so the rival wins. The rival paid 100 to
		// accept and gets twice the stake, 1000 - 100 + 200 = 1100, while the contender stays at
		// 900.
		gameOver(80);
		assertTrue(challenge.isComplete());
		assertEquals(rival, challenge.getWinner());
		assertEquals(1100, rival.getBalance().getAmount());
		assertEquals(900, first.getBalance().getAmount());
		assertEquals(Integer.valueOf(1), rival.getDetail().getChallengesWon());
		assertEquals(Integer.valueOf(1), first.getDetail().getChallengesLost());
	}

	@Test
	public void acceptingOnesOwnChallengeOrWithTooLowABalanceFails() {
		m = GameHost.start();
		Session session = Session.getCurrentSession();
		// An open challenge whose contender is the current user, with a stake of 100.
		Challenge own = new Challenge(new Money(100));
		own.setContenderScore(new Score(10.0, null, session.getUser()));
		own.setStatus(Challenge.OPEN);
		SL_ScoreloopManager.setCurrentChallenge(own);
		SL_ChallengeConfirmActivity confirm = open(SL_ChallengeConfirmActivity.class, null);
		// acceptChallenge sees the contender is the current user and reports
		// onCannotAcceptChallenge, which shows this toast.
		confirm.findViewById(R.id.accept_button).performClick();
		GameHost.run(50);
		assertEquals(m.getString(R.string.error_message_cannot_accept_challenge), ShadowToast.getTextOfLatestToast());

		User poor = session.newUser("Poor");
		// A new user has 1000 here, as the final balance shows, so this leaves 50, below the stake
		// of 100.
		poor.addBalance(-950);
		session.setUser(poor);
		confirm.findViewById(R.id.accept_button).performClick();
		GameHost.run(50);
		assertEquals(m.getString(R.string.error_message_insufficient_balance), ShadowToast.getTextOfLatestToast());
		// canPay fails before any balance change, so the challenge stays unaccepted and the 50 is
		// untouched.
		assertFalse(own.isAccepted());
		assertEquals(50, poor.getBalance().getAmount());
	}

	@Test
	public void theProfileIsUpdatedAndABadEmailRefused() {
		m = GameHost.start();
		SL_profileActivity profile = open(SL_profileActivity.class, null);
		EditText name = profile.findViewById(R.id.name), email = profile.findViewById(R.id.email);
		assertEquals("Player1", name.getText().toString());
		assertEquals("1000 coins", ((TextView) profile.findViewById(R.id.sl_probalance)).getText().toString());

		// Without an @ the email is refused, and the stored address stays empty.
		email.setText("ann.example.org");
		profile.findViewById(R.id.update_profile_button).performClick();
		GameHost.run(50);
		assertEquals(m.getString(R.string.error_message_invalid_email_format), ShadowToast.getTextOfLatestToast());
		assertEquals("", Session.getCurrentSession().getUser().getEmailAddress());

		// With both fields valid, the update takes the login and the email together.
		name.setText("Ann");
		email.setText("ann@example.org");
		profile.findViewById(R.id.update_profile_button).performClick();
		GameHost.run(50);
		assertEquals("Ann", Session.getCurrentSession().getUser().getLogin());
		assertEquals("ann@example.org", Session.getCurrentSession().getUser().getEmailAddress());
	}

	@Test
	public void aMessageIsPostedAfterConnectingAndThePostButtonIsOffWithoutReceiver() {
		m = GameHost.start();
		SL_MessagePostActivity post = open(SL_MessagePostActivity.class, null);
		// Posting stays off until a receiver is chosen, and the receiver can only be chosen once
		// connected.
		assertFalse(post.postButton.isEnabled());
		assertFalse(post.findViewById(R.id.twitter_receiver_checkbox).isEnabled());

		// Connecting is answered on the looper, so the run lets the receiver box turn on.
		post.findViewById(R.id.twitter_connection_checkbox).performClick();
		GameHost.run(50);
		assertTrue(post.findViewById(R.id.twitter_receiver_checkbox).isEnabled());
		post.findViewById(R.id.twitter_receiver_checkbox).performClick();
		assertTrue(post.postButton.isEnabled());
		((EditText) post.findViewById(R.id.message_text)).setText("I typed fast");
		// The post is recorded in the session as the receiver's id, a colon and the text.
		post.postButton.performClick();
		GameHost.run(50);
		assertEquals("com.twitter.v1: I typed fast", Session.getCurrentSession().getMessages().get(0));
		assertEquals(m.getString(R.string.message_post_ok),
				((TextView) post.findViewById(R.id.post_status)).getText().toString());

		// Unticking the only receiver turns posting off again.
		post.findViewById(R.id.twitter_receiver_checkbox).performClick();
		assertFalse(post.postButton.isEnabled());
	}
}
