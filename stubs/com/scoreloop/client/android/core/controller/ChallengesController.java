/*
 * Stand-in for the online game service client: the real service is not rebuilt here. Each
 * request works on the in-memory Session and answers its observer on the main looper.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Challenge;

import java.util.ArrayList;
import java.util.List;

public class ChallengesController extends RequestController {
	List<Challenge> challenges = new ArrayList<Challenge>();

	public ChallengesController(RequestControllerObserver observer) {
		super(observer);
	}

	/** Loads the open challenges of other players. */
	public void requestOpenChallenges() {
		request(session -> {
			challenges = new ArrayList<Challenge>();
			for (Challenge c : session.getChallenges())
				if (c.isOpen() && c.getContender() != session.getUser())
					challenges.add(c);
			return true;
		});
	}

	public List<Challenge> getChallenges() {
		return challenges;
	}
}
