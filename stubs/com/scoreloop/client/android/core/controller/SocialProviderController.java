/*
 * Stand-in for the online game service client: the real service is not rebuilt here. Each
 * request works on the in-memory Session and answers its observer on the main looper.
 */
package com.scoreloop.client.android.core.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.SocialProvider;

/** Connects the session's player to a social network; the stand-in asks for no credentials. */
public class SocialProviderController {
	final Session session;
	final SocialProviderControllerObserver observer;
	final SocialProvider provider;

	SocialProviderController(Session session, SocialProviderControllerObserver observer, SocialProvider provider) {
		this.session = session;
		this.observer = observer;
		this.provider = provider;
	}

	public static SocialProviderController getSocialProviderController(Session session,
			SocialProviderControllerObserver observer, SocialProvider provider) {
		return new SocialProviderController(session, observer, provider);
	}

	public void connect(Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				session.getUser().connectSocialProvider(provider.getIdentifier());
				observer.didSucceed();
			}
		});
	}
}
