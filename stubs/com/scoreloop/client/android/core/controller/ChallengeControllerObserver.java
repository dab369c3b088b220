/*
 * Stand-in for the online game service client: the real service is not rebuilt here. Each
 * request works on the in-memory Session and answers its observer on the main looper.
 */
package com.scoreloop.client.android.core.controller;

public interface ChallengeControllerObserver extends RequestControllerObserver {
	void onCannotAcceptChallenge(ChallengeController controller);

	void onCannotRejectChallenge(ChallengeController controller);

	void onInsufficientBalance(ChallengeController controller);
}
