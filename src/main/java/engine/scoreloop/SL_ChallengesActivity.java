/*
 * Lists open challenges loaded from the game service and lets the player take one or create one.
 * The list fills when the response arrives: its challenges are kept in the same order as the rows,
 * so a row position indexes them directly. Picking a row makes that challenge current and opens
 * the confirmation screen; the play button makes a new STAKE challenge current, starts a game
 * through main and closes this screen.
 */
package engine.scoreloop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ChallengesController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Session;

import gt.wordattack.free.R;
import gt.wordattack.free.main;

import java.util.List;

/**
 * Other players' open challenges: picking one opens it for confirmation; the new-challenge
 * button plays a game for a new challenge of STAKE coins.
 */
public class SL_ChallengesActivity extends SL_BaseActivity {
	/**
	 * Stake of a challenge created from this screen, wrapped in Money when used.
	 */
	static final long STAKE = 100;
	List<Challenge> challenges;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_challenges);
		((TextView) findViewById(R.id.new_challenge_balance)).setText(getString(R.string.new_challenge_balance)
				+ " " + Session.getCurrentSession().getBalance());
		findViewById(R.id.new_challenge_play_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set before the game starts, so the game is played for this challenge.
				SL_ScoreloopManager.setCurrentChallenge(new Challenge(new Money(STAKE)));
				main.StartGameForChallenge();
				finish();
			}
		});
		final ListView list = (ListView) findViewById(R.id.challenges_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SL_ScoreloopManager.setCurrentChallenge(challenges.get(position));
				startActivity(new Intent(SL_ChallengesActivity.this, SL_ChallengeConfirmActivity.class));
			}
		});
		final ChallengesController controller = new ChallengesController(new UserGenericObserver() {
			public void requestControllerDidReceiveResponse(RequestController c) {
				hideProgressIndicator();
				challenges = ((ChallengesController) c).getChallenges();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(SL_ChallengesActivity.this,
						android.R.layout.simple_list_item_1);
				// Row text: the contender's login, two spaces, then the stake.
				for (Challenge ch : challenges)
					adapter.add(ch.getContender().getLogin() + "  " + ch.getStake());
				list.setAdapter(adapter);
			}
		});
		controller.requestOpenChallenges();
		showProgressIndicator(R.string.dialog_challenge_load_open);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered on each start; pushActivity skips duplicates, so the screen is listed once.
		SL_ScreenManager.getScreenManager().pushActivity(this);
	}
}
