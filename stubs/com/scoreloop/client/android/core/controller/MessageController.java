/*
 * Stand-in for the online game service client: the real service is not rebuilt here. Each
 * request works on the in-memory Session and answers its observer on the main looper.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.SocialProvider;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

/** Posts a text about a target to the social networks added as receivers. */
public class MessageController extends RequestController {
	Object target;
	String text = "";
	final List<SocialProvider> receivers = new ArrayList<SocialProvider>();

	public MessageController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void addReceiverWithUsers(SocialProvider provider, List<User> users) {
		receivers.add(provider);
	}

	public void removeAllReceiversOfType(Class<?> type) {
		receivers.removeIf(type::isInstance);
	}

	public void postMessage() {
		request(session -> {
			if (receivers.isEmpty())
				throw new IllegalStateException("no receiver");
			for (SocialProvider p : receivers)
				if (!session.getUser().isConnectedToSocialProviderWithIdentifier(p.getIdentifier()))
					throw new IllegalStateException("not connected to " + p.getIdentifier());
			for (SocialProvider p : receivers)
				session.getMessages().add(p.getIdentifier() + ": " + text);
			return true;
		});
	}
}
