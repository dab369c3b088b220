/*
 * Stand-in for the online game service client: the real service is not rebuilt here. State
 * lives in memory for the run (see Session).
 */
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	Double result;
	Integer mode = 0;
	User user;

	public Score(Double result, Map<String, Object> context, User user) {
		this.result = result;
		this.user = user;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public Double getResult() {
		return result;
	}

	public User getUser() {
		return user;
	}
}
