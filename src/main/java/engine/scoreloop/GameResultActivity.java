/*
 * Shows the result screen: on creation it reads the score and mode from the intent, 0 if absent,
 * submits them through main.slm and displays the score. Replay restarts the game and back switches
 * it to the menu, each then closing this screen.
 */
package engine.scoreloop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import engine.gamecode.CGameContent;

import gt.wordattack.free.R;
import gt.wordattack.free.main;

/**
 * Submits a game's score to the game service (for the current challenge, if any) and offers a
 * replay or the menu.
 */
public class GameResultActivity extends SL_BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_game_result);
		int score = getIntent().getIntExtra(GameOverActivity.KEY_RESULT, 0);
		main.slm.submitScore(score, getIntent().getIntExtra(GameOverActivity.KEY_MODE, 0));
		((TextView) findViewById(R.id.score_results)).setText(String.valueOf(score));

		findViewById(R.id.game_result_replay_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				main.gameView.gameContent.restartGame();
				finish();
			}
		});
		findViewById(R.id.game_result_back_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				main.gameView.gameContent.changeCanvas(CGameContent.NEED_MENU);
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		// Clears the flag that main.StartGameOver sets, whichever button closed the screen.
		main.inGameOver = false;
		super.onDestroy();
	}
}
