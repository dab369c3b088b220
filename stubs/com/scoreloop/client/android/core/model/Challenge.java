/*
 * Stand-in for the online game service client: the real service is not rebuilt here. State
 * lives in memory for the run (see Session).
 */
package com.scoreloop.client.android.core.model;

/**
 * A bet of stake coins: the contender plays first, then another player accepts and plays; the
 * higher score takes both stakes.
 */
public class Challenge {
	public static final int CREATED = 0, OPEN = 1, ASSIGNED = 2, ACCEPTED = 3, COMPLETE = 4, REJECTED = 5;
	int status = CREATED;
	Money stake;
	User contender, contestant, winner;
	Score contenderScore, contestantScore;

	/** A new challenge of the session's user. */
	public Challenge(Money stake) {
		this.stake = stake;
		contender = Session.getCurrentSession().getUser();
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Money getStake() {
		return stake;
	}

	public User getContender() {
		return contender;
	}

	public User getContestant() {
		return contestant;
	}

	public void setContestant(User user) {
		contestant = user;
	}

	public User getWinner() {
		return winner;
	}

	public void setWinner(User user) {
		winner = user;
	}

	public Score getContenderScore() {
		return contenderScore;
	}

	public Score getContestantScore() {
		return contestantScore;
	}

	public void setContenderScore(Score score) {
		contenderScore = score;
	}

	public void setContestantScore(Score score) {
		contestantScore = score;
	}

	public boolean isCreated() {
		return status == CREATED;
	}

	public boolean isOpen() {
		return status == OPEN;
	}

	public boolean isAssigned() {
		return status == ASSIGNED;
	}

	public boolean isAccepted() {
		return status == ACCEPTED;
	}

	public boolean isComplete() {
		return status == COMPLETE;
	}
}
