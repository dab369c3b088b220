/*
 * Stand-in for the online game service client: the real service is not rebuilt here. State
 * lives in memory for the run (see Session).
 */
package com.scoreloop.client.android.core.model;

/** An amount of the service's coins. */
public class Money {
	long amount;

	public Money(long amount) {
		this.amount = amount;
	}

	public long getAmount() {
		return amount;
	}

	public String toString() {
		return amount + " coins";
	}
}
