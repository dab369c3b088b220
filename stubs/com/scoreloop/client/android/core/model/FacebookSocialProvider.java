/*
 * Stand-in for the online game service client: the real service is not rebuilt here. State
 * lives in memory for the run (see Session).
 */
package com.scoreloop.client.android.core.model;

public class FacebookSocialProvider extends SocialProvider {
	public static final String IDENTIFIER = "com.facebook.v1";

	public String getIdentifier() {
		return IDENTIFIER;
	}
}
