/*
 * Lets the player accept or reject the current Scoreloop challenge. onStart registers the screen
 * with SL_ScreenManager, takes the challenge from SL_ScoreloopManager and shows the contender's
 * login. It hides reject for unassigned challenges and asynchronously requests the contender's
 * details, whose won and lost counts fill the opponent line. Accept and reject each send an
 * asynchronous request through a new ChallengeController. When the response arrives and the
 * challenge is accepted, the game starts in challenge mode, the other tracked screens are popped
 * and this one closes. On failure both buttons are hidden, and a network error shows unless the
 * request was cancelled.
 */
package engine.scoreloop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Score;

import engine.frame.info.CInfo;

import gt.wordattack.free.R;
import gt.wordattack.free.main;

public class SL_ChallengeConfirmActivity extends SL_BaseActivity {
	
	/**
	 * Set in onStart from SL_ScoreloopManager and reused by both button handlers.
	 */
	private Challenge challenge;
	private Button acceptButton;
	private Button rejectButton;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_challenge_confirm);
		
		acceptButton = (Button) findViewById(R.id.accept_button);
		acceptButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// We instantiate a new challenge controller in order to make an asynchronous
				// request to the Scoreloop server.
				final ChallengeController controller = new ChallengeController(new ChallengeUpdateObserver());
				controller.setChallenge(challenge);
				controller.acceptChallenge();
				showProgressIndicator(R.string.dialog_challenge_accept);
			}
		});

		rejectButton = (Button) findViewById(R.id.reject_button);
		rejectButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// We instantiate a new challenge controller in order to make an asynchronous
				// request to the Scoreloop server.
				final ChallengeController controller = new ChallengeController(new ChallengeUpdateObserver());
				controller.setChallenge(challenge);
				controller.rejectChallenge();
				showProgressIndicator(R.string.dialog_challenge_reject);
			}
		});
		
		Button pResume = (Button) findViewById(R.id.btn_sl_back);
		pResume.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
	}


	@Override 
	protected void onStart() {
		super.onStart();
		SL_ScreenManager.getScreenManager().pushActivity(this);
		
		// Get the challenge we want to work with from our globals.
		challenge = SL_ScoreloopManager.getCurrentChallenge();
		Score s1 = challenge.getContenderScore();
		if(s1 != null){
			CInfo.LogE("s1", ""+s1.getResult());
			
		}else{
			CInfo.LogE("s1", "null");
		}
		
		final String info = String.format(getString(R.string.challenge_confirmation_format), challenge.getContender().getLogin());
		final TextView challengeInfo = (TextView) findViewById(R.id.challenge_info);
		challengeInfo.setText(info);
		
		// Hide the reject button unless the challenge was assigned.
		if (!challenge.isAssigned()) {
			rejectButton.setVisibility(View.GONE);
		}
		
		final UserController controller = new UserController(new UserDetailObserver());
		controller.setUser(challenge.getContender());
		controller.requestUserDetail();
		// The indicator stays up until UserDetailObserver receives the response and hides it.
		showProgressIndicator(R.string.dialog_challenge_load_opponent_info);
	}
	
	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	private class UserDetailObserver extends UserGenericObserver {
		
		@Override
		public void requestControllerDidReceiveResponse(final RequestController requestController) {
			hideProgressIndicator();

			// Show the amount of won/lost challenges of the opponent.
			final String opponentInfo = String.format(getString(R.string.challenge_opponent_format),
					((UserController) requestController).getUser().getDetail().getChallengesWon(),
					((UserController) requestController).getUser().getDetail().getChallengesLost());
			TextView opponentInfoText = (TextView) findViewById(R.id.opponent_info);
			opponentInfoText.setText(opponentInfo);
		}
	} 
	
	private class ChallengeUpdateObserver extends ChallengeGenericObserver {
		
		@Override
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			hideProgressIndicator();
			
			// Only an accepted challenge starts the game. When it is not accepted, the indicator
			// is hidden and the screen stays open.
			if (SL_ScoreloopManager.getCurrentChallenge().isAccepted()) {
				main.StartGameForChallenge();				
				// This pops every activity pushed onto SL_ScreenManager except this one, and the
				// next line then closes this screen itself.
				SL_ScreenManager.getScreenManager().popAllActivityExceptOne(SL_ChallengeConfirmActivity.this);
				finish();
			}
		}
		
		@Override
		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			hideProgressIndicator();
			// The buttons are hidden before the cancellation check, so even a cancelled request
			// leaves only the back button.
			rejectButton.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);
			if (isRequestCancellation(anException)) {
				return;
			}
			showError(R.string.error_message_network);
		}
	}
}
