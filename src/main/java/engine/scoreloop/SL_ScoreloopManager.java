package engine.scoreloop;

import android.content.Context;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Session;

/**
 * Sets up the game service client and holds the challenge that the next game is played for.
 */
public class SL_ScoreloopManager {
	static int modeMin = 0, modeCount = 1;
	/**
	 * null means the next game is an ordinary one, not played for a challenge.
	 */
	private static Challenge currentChallenge;

	/**
	 * The mode range is kept as given; the session is set up with gameId.
	 */
	public static void init(Context context, String gameId, String gameSecret, int aModeMin, int aModeCount) {
		modeMin = aModeMin;
		modeCount = aModeCount;
		Session.init(gameId);
	}

	public static Challenge getCurrentChallenge() {
		return currentChallenge;
	}

	public static void setCurrentChallenge(Challenge challenge) {
		currentChallenge = challenge;
	}

	public static boolean hasCurrentChallenge() {
		return currentChallenge != null;
	}
}
