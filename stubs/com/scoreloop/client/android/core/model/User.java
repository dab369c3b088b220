/*
 * Stand-in for the online game service client: the real service is not rebuilt here. State
 * lives in memory for the run (see Session).
 */
package com.scoreloop.client.android.core.model;

import java.util.HashSet;
import java.util.Set;

public class User {
	String login;
	String email = "";
	long balance;
	UserDetail detail = new UserDetail();
	Set<String> providers = new HashSet<String>();

	public User(String login, long balance) {
		this.login = login;
		this.balance = balance;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getEmailAddress() {
		return email;
	}

	public void setEmailAddress(String email) {
		this.email = email;
	}

	public UserDetail getDetail() {
		return detail;
	}

	public Money getBalance() {
		return new Money(balance);
	}

	public void addBalance(long amount) {
		balance += amount;
	}

	public void connectSocialProvider(String identifier) {
		providers.add(identifier);
	}

	public boolean isConnectedToSocialProviderWithIdentifier(String identifier) {
		return providers.contains(identifier);
	}
}
