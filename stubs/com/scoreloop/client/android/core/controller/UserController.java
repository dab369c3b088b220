/*
 * Stand-in for the online game service client: the real service is not rebuilt here. Each
 * request works on the in-memory Session and answers its observer on the main looper.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.User;

public class UserController extends RequestController {
	User user;

	public UserController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setUser(User user) {
		this.user = user;
	}

	public User getUser() {
		return user;
	}

	public void requestUserDetail() {
		request(session -> {
			if (!session.getUsers().contains(user))
				throw new IllegalArgumentException("unknown player");
			return true;
		});
	}

	/** Stores a new login and email of the user; a login another player has is refused. */
	public void submitUser(final String login, final String email) {
		request(session -> {
			for (User other : session.getUsers())
				if (other != user && other.getLogin().equals(login))
					throw new IllegalArgumentException("login already taken");
			user.setLogin(login);
			user.setEmailAddress(email);
			return true;
		});
	}
}
