/*
 * Stand-in for the online game service client: the real service is not rebuilt here. Each
 * request works on the in-memory Session and answers its observer on the main looper.
 */
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Session;

public abstract class RequestController {
	/** A request's work: false when it has answered the observer itself. */
	interface Work {
		boolean run(Session session) throws Exception;
	}

	final RequestControllerObserver observer;

	RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	void request(final Work work) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					if (work.run(Session.getCurrentSession()))
						observer.requestControllerDidReceiveResponse(RequestController.this);
				} catch (Exception e) {
					observer.requestControllerDidFail(RequestController.this, e);
				}
			}
		});
	}
}
