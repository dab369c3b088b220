/*
 * Stand-in for the online game service client: the real service is not rebuilt here. State
 * lives in memory for the run (see Session).
 */
package com.scoreloop.client.android.core.model;

public class Game {
	String identifier;

	Game(String identifier) {
		this.identifier = identifier;
	}
}
