/*
 * Shows the end-of-game screen. onStart reads the current score, best score and typing speed from
 * main.save and displays them, keeping the current score for the submit button. Replay restarts
 * the game through the shared game view, submit forwards the score and mode to GameResultActivity,
 * and back switches the game content to the menu. Each button closes this screen, and onDestroy
 * then clears main.inGameOver.
 */
package engine.scoreloop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import engine.gamecode.CGameContent;

import gt.wordattack.free.R;
import gt.wordattack.free.main;

public class GameOverActivity extends SL_BaseActivity {
	static final String KEY_RESULT = "GAME_RESULT";
	static final String KEY_MODE = "GAME_MODE";
	private int curScoreValue;
	private TextView currentScoreTxt;
	private TextView bestScoreTxt;
	private TextView typeSpd;
	/**
	 * Nothing here assigns gameMode after this, so submit always sends mode 0.
	 */
	private int gameMode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_game_over);
		
		Button resumeGameButton = (Button) findViewById(R.id.game_over_replay_button);
		resumeGameButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					main.gameView.gameContent.restartGame();
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		Button gameOverButton = (Button) findViewById(R.id.game_over_submit_button);
		gameOverButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GameOverActivity.this, GameResultActivity.class);
				intent.putExtra(KEY_RESULT, curScoreValue);
				intent.putExtra(KEY_MODE, gameMode);
				startActivity(intent);
				finish();
			}
		});
		
		Button returnMainButton = (Button) findViewById(R.id.game_over_back_button);
		returnMainButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				main.gameView.gameContent.changeCanvas(CGameContent.NEED_MENU);
				
				finish();
			}
		});
		typeSpd = (TextView) findViewById(R.id.game_type_spd);
		currentScoreTxt = (TextView) findViewById(R.id.game_over_current_score);
		bestScoreTxt = (TextView) findViewById(R.id.game_over_best_score);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The values are read in onStart rather than onCreate, so they are refreshed each time the
		// screen becomes visible again.
		curScoreValue = main.save.getData("CUR_SCORE", 0);
		int bestScore = main.save.getData("BEST_SCORE", 0);
		
		currentScoreTxt.setText(String.valueOf(curScoreValue));
		bestScoreTxt.setText(String.valueOf(bestScore));
		String val = String.valueOf(main.save.getData("TYPE_SPD", 0));
		typeSpd.setText(val+"/Min");
	}
	
	/**
	 * Both branches return false, so the back key and every other key are reported as not handled
	 * here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return false;
	}
	public void onDestroy() {
		main.inGameOver = false;
		System.gc();
		super.onDestroy();
	}
}
