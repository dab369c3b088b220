/*
 * Fills a plain list with scores from the game service: the adapter is attached empty, scores are
 * requested, and the response adds one numbered row per score.
 */
package engine.scoreloop;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;

import gt.wordattack.free.R;

/**
 * The game service's scores, highest first, with each player's login.
 */
public class SL_highscoresActivity extends SL_BaseActivity {
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_highscores);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.list_view)).setAdapter(adapter);

		final ScoresController controller = new ScoresController(new UserGenericObserver() {
			public void requestControllerDidReceiveResponse(RequestController c) {
				hideProgressIndicator();
				// Rows are numbered in the order returned: the first reads "1. login  result", the
				// next starts with 2.
				int rank = 1;
				for (Score s : ((ScoresController) c).getScores())
					adapter.add(rank++ + ". " + s.getUser().getLogin() + "  " + s.getResult().intValue());
			}
		});
		controller.loadScores();
		showProgressIndicator(R.string.progress_message_default);
	}
}
