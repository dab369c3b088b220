/*
 * Submits a score to Scoreloop, either as part of the current challenge or as a plain score, and
 * drives the host activity's dialogs through root. SubmitScoreToScoreloop builds the Score for the
 * session user and game mode. It uses a ChallengeController when SL_ScoreloopManager holds a
 * challenge and a ScoreController otherwise, then shows the progress dialog. Both observers
 * dismiss that dialog and then show the success dialog, the error dialog, or the cancellation
 * dialog for a cancelled request. root must be set before a submit, because every path calls it.
 */
package engine.scoreloop;

import android.app.ProgressDialog;
import android.content.Context;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.ChallengeControllerObserver;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

import gt.wordattack.free.main;

public class SL_SubmitScore {
	static final int DIALOG_ID_SUBMITPROGRESS = 1;
	
	static final int DIALOG_ID_SUB_ERROR  	= 2; 	
	static final int DIALOG_ID_SUB_SUCCESS  = 4; 
	static final int DIALOG_REQUEST_CANCELLED = 0;
	Context context ;
	public main root = null;
	
	ProgressDialog loading;
	
	
	/**
	 * Shows the cancellation dialog as a side effect when this returns true, so the caller shows
	 * its own error dialog only when it returns false.
	 */
	boolean isRequestCancellation(Exception e) {
		boolean result = e instanceof RequestCancelledException;

		if (result) {
			root.showDialog(DIALOG_REQUEST_CANCELLED);
		}
		return result;
	}
	
	public void SubmitScoreToScoreloop(int aScore, int aGameMode){
		Score score = new Score(Double.valueOf(aScore), null, Session.getCurrentSession().getUser());
		score.setMode(aGameMode);
		if (SL_ScoreloopManager.hasCurrentChallenge()) {
			final Challenge challenge = SL_ScoreloopManager.getCurrentChallenge();
			// A created challenge gets the score as contender, and an accepted one gets it as
			// contestant; the two checks run independently.
			if (challenge.isCreated()) {
				challenge.setContenderScore(score);
			}
			if (challenge.isAccepted()) {
				challenge.setContestantScore(score);
			}
			final ChallengeController submitController = new ChallengeController(new ChallengeSubmitObserver());
			submitController.setChallenge(challenge);
			submitController.submitChallenge();
			root.showDialog(DIALOG_ID_SUBMITPROGRESS);
		} else {
			final ScoreController submitController = new ScoreController(new ScoreSubmitObserver());
			submitController.submitScore(score);
			root.showDialog(DIALOG_ID_SUBMITPROGRESS);
		}
	}
	
	/**
	 * Challenge-specific refusals are turned into plain failures, so they end in the error dialog
	 * like any other failed submit.
	 */
	private class ChallengeSubmitObserver extends ScoreSubmitObserver implements ChallengeControllerObserver {

		
		public void onCannotAcceptChallenge(final ChallengeController aController) {
			requestControllerDidFail(aController, new Exception("cannot accept"));
		}

		
		public void onCannotRejectChallenge(final ChallengeController aController) {
			requestControllerDidFail(aController, new Exception("cannot reject"));
		}

	
		public void onInsufficientBalance(final ChallengeController aController) {
			requestControllerDidFail(aController, new Exception("insufficient balance"));
		}
		
	}

	private class ScoreSubmitObserver implements RequestControllerObserver {

	
		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			root.dismissDialog(DIALOG_ID_SUBMITPROGRESS);
			if (!isRequestCancellation(anException)) {
				root.showDialog(DIALOG_ID_SUB_ERROR);
			}
		}

	
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			root.dismissDialog(DIALOG_ID_SUBMITPROGRESS);
			root.showDialog(DIALOG_ID_SUB_SUCCESS);
		}
	}
}
