/*
 * Stand-in for the online game service client: the real service is not rebuilt here. State
 * lives in memory for the run (see Session).
 */
package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The service's state for this run: its players, the session's own player, scores, challenges
 * and posted messages. A new player starts with START_BALANCE coins.
 */
public class Session {
	public static final long START_BALANCE = 1000;
	static Session current;

	Game game;
	User user;
	final List<User> users = new ArrayList<User>();
	final List<Score> scores = new ArrayList<Score>();
	final List<Challenge> challenges = new ArrayList<Challenge>();
	final List<String> messages = new ArrayList<String>();

	Session(String gameId) {
		game = new Game(gameId);
		user = newUser("Player");
	}

	/** Sets up a new session for the game. */
	public static void init(String gameId) {
		current = new Session(gameId);
	}

	public static Session getCurrentSession() {
		return current;
	}

	/** A new player of the service, with the start balance. */
	public User newUser(String login) {
		User u = new User(login + (users.size() + 1), START_BALANCE);
		users.add(u);
		return u;
	}

	public User getUser() {
		return user;
	}

	/** Signs another player in on this device. */
	public void setUser(User user) {
		this.user = user;
	}

	public Game getGame() {
		return game;
	}

	public Money getBalance() {
		return user.getBalance();
	}

	public List<User> getUsers() {
		return users;
	}

	public List<Score> getScores() {
		return scores;
	}

	public List<Challenge> getChallenges() {
		return challenges;
	}

	public List<String> getMessages() {
		return messages;
	}
}
