/*
 * Stand-in for the online game service client: the real service is not rebuilt here. State
 * lives in memory for the run (see Session).
 */
package com.scoreloop.client.android.core.model;

public class UserDetail {
	int won, lost;

	public Integer getChallengesWon() {
		return won;
	}

	public Integer getChallengesLost() {
		return lost;
	}

	public void countChallenge(boolean hasWon) {
		if (hasWon)
			won++;
		else
			lost++;
	}
}
