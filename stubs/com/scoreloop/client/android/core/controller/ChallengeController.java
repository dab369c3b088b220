/*
 * Stand-in for the online game service client: the real service is not rebuilt here. Each
 * request works on the in-memory Session and answers its observer on the main looper.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.User;

/**
 * Accepting takes the stake from the contestant, submitting a new challenge takes it from the
 * contender and opens it, and submitting an accepted one settles it: the higher score takes
 * both stakes (a tie goes to the contender).
 */
public class ChallengeController extends RequestController {
	final ChallengeControllerObserver challengeObserver;
	Challenge challenge;

	public ChallengeController(ChallengeControllerObserver observer) {
		super(observer);
		challengeObserver = observer;
	}

	public void setChallenge(Challenge challenge) {
		this.challenge = challenge;
	}

	public Challenge getChallenge() {
		return challenge;
	}

	boolean canPay(User user) {
		if (user.getBalance().getAmount() >= challenge.getStake().getAmount())
			return true;
		challengeObserver.onInsufficientBalance(this);
		return false;
	}

	public void acceptChallenge() {
		request(session -> {
			User me = session.getUser();
			if (challenge.getContender() == me || !(challenge.isOpen() || challenge.isAssigned())) {
				challengeObserver.onCannotAcceptChallenge(this);
				return false;
			}
			if (!canPay(me))
				return false;
			me.addBalance(-challenge.getStake().getAmount());
			challenge.setContestant(me);
			challenge.setStatus(Challenge.ACCEPTED);
			return true;
		});
	}

	public void rejectChallenge() {
		request(session -> {
			if (!challenge.isAssigned() || challenge.getContestant() != session.getUser()) {
				challengeObserver.onCannotRejectChallenge(this);
				return false;
			}
			challenge.getContender().addBalance(challenge.getStake().getAmount());
			challenge.setStatus(Challenge.REJECTED);
			return true;
		});
	}

	public void submitChallenge() {
		request(session -> {
			long stake = challenge.getStake().getAmount();
			if (challenge.isCreated() && challenge.getContenderScore() != null) {
				if (!canPay(challenge.getContender()))
					return false;
				challenge.getContender().addBalance(-stake);
				challenge.setStatus(Challenge.OPEN);
				session.getChallenges().add(challenge);
			} else if (challenge.isAccepted() && challenge.getContestantScore() != null) {
				boolean contestantWins = challenge.getContestantScore().getResult() > challenge
						.getContenderScore().getResult();
				User winner = contestantWins ? challenge.getContestant() : challenge.getContender();
				User loser = contestantWins ? challenge.getContender() : challenge.getContestant();
				winner.addBalance(2 * stake);
				winner.getDetail().countChallenge(true);
				loser.getDetail().countChallenge(false);
				challenge.setWinner(winner);
				challenge.setStatus(Challenge.COMPLETE);
			} else {
				throw new IllegalStateException("the challenge takes no score now");
			}
			return true;
		});
	}
}
