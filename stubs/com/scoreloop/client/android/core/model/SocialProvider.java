/*
 * Stand-in for the online game service client: the real service is not rebuilt here. State
 * lives in memory for the run (see Session).
 */
package com.scoreloop.client.android.core.model;

/** A social network the service posts to. */
public abstract class SocialProvider {
	static final SocialProvider[] ALL = { new FacebookSocialProvider(), new MySpaceSocialProvider(),
			new TwitterSocialProvider() };

	public abstract String getIdentifier();

	public static SocialProvider getSocialProviderForIdentifier(String identifier) {
		for (SocialProvider p : ALL)
			if (p.getIdentifier().equals(identifier))
				return p;
		return null;
	}
}
