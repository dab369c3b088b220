/*
 * Stand-in for the online game service client: the real service is not rebuilt here. Each
 * request works on the in-memory Session and answers its observer on the main looper.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

public class ScoreController extends RequestController {
	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	public void submitScore(final Score score) {
		request(session -> {
			if (score.getUser() == null || score.getResult() == null)
				throw new IllegalArgumentException("score without player or result");
			session.getScores().add(score);
			return true;
		});
	}
}
