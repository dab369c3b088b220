/*
 * Stand-in for the online game service client: the real service is not rebuilt here. Each
 * request works on the in-memory Session and answers its observer on the main looper.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

public class ScoresController extends RequestController {
	List<Score> scores = new ArrayList<Score>();

	public ScoresController(RequestControllerObserver observer) {
		super(observer);
	}

	/** Loads every score, highest first. */
	public void loadScores() {
		request(session -> {
			scores = new ArrayList<Score>(session.getScores());
			scores.sort((a, b) -> Double.compare(b.getResult(), a.getResult()));
			return true;
		});
	}

	public List<Score> getScores() {
		return scores;
	}
}
