/*
 * Wraps Scoreloop setup and navigation. The constructor initialises the Scoreloop session and
 * builds shared static intents for the high-score, game-over and game-result screens. Later calls
 * reuse those intents, so the constructor must run before any start method. submitScore casts the
 * stored context to main, so this object must be built with that activity.
 */
package engine.scoreloop;

import android.content.Context;
import android.content.Intent;

import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Session;

import engine.frame.info.CInfo;

import gt.wordattack.free.main;

public class CScoreLoopManager 
{
	private final static String GAME_ID = "YOUR_GAME_ID";
	private final static String GAME_SECRET = "YOUR_GAME_SECRET";
	
	private final static int GAME_MODE_MIN = 0;
	private final static int GAME_MODE_COUNT = 3;
	public static String balance = " ";
	Context context;

	public static Intent intent_link;
	public static Intent Intent_GameOver; 
	public static Intent Intent_GameResult;
	

	public CScoreLoopManager(Context ct){
		
		context = ct;
		SL_ScoreloopManager.init ( ct, GAME_ID, GAME_SECRET, GAME_MODE_MIN, GAME_MODE_COUNT );
		Money m = Session.getCurrentSession ().getBalance ();
		
		CInfo.LogI("init ok", "m:" +m);
		
		Intent_GameOver = new Intent ( ct, engine.scoreloop.GameOverActivity.class );
		Intent_GameResult = new Intent ( ct, engine.scoreloop.GameResultActivity.class );
		
		intent_link = new Intent (ct, engine.scoreloop.SL_highscoresActivity.class); 
		
	}

	public void release() {
		intent_link = null;
		Intent_GameOver = null;
		
	}

	
	public void submitScore(int score, int gameMode){ 	
		SL_SubmitScore slsb = new SL_SubmitScore();
		slsb.root = (main)context;
		
		slsb.SubmitScoreToScoreloop(score, gameMode); 
	}
	
	public void startHighScore() {
		context.startActivity ( intent_link );
	}

	public void startChallenge ( ) {
		context.startActivity ( new Intent ( context, engine.scoreloop.SL_ChallengesActivity.class ) );
	}

	public void startProfile ( ) {
		context.startActivity ( new Intent ( context, engine.scoreloop.SL_profileActivity.class ) );
	}

	public void startPostMsg ( ) {
		context.startActivity ( new Intent ( context, engine.scoreloop.SL_MessagePostActivity.class ) );
	}
	
	/**
	 * With a current challenge, the score and mode 0 go as extras on the shared result intent.
	 * Otherwise the game-over screen opens with no extras and reads the scores from saved data
	 * itself.
	 */
	public void startGameOver( int score ) {
		if ( SL_ScoreloopManager.hasCurrentChallenge () ) {
			Intent_GameResult.putExtra ( GameOverActivity.KEY_RESULT, score );
			Intent_GameResult.putExtra ( GameOverActivity.KEY_MODE, 0 ); 
			context.startActivity ( Intent_GameResult );
		}
		else {
			context.startActivity ( Intent_GameOver );
		}		
	}
	
	public void cancelChallenge() {
		// This sets challengeScore to -1 and clears the current challenge, so a later
		// startGameOver takes the plain game-over path.
		main.challengeScore = -1;
		SL_ScoreloopManager.setCurrentChallenge(null);
	}
	
	
	
}
