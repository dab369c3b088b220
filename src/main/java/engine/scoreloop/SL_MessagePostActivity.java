/*
 * Lets the signed-in user connect social networks and post a text message about the current game
 * through Scoreloop. Facebook, MySpace and Twitter each have a connection checkbox, which starts a
 * connect on that provider's SocialProviderController, and an observer that re-enables or resets
 * the row when the connect ends. Each row's receiver checkbox then adds or removes that provider
 * as a target on the one shared MessageController. The post button is enabled only while at least
 * one receiver box is ticked. Its click hands the game, the text and the chosen receivers to
 * postMessage, and the result arrives in MessageControllerObserver.
 */
package engine.scoreloop;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.scoreloop.client.android.core.controller.MessageController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.SocialProviderController;
import com.scoreloop.client.android.core.controller.SocialProviderControllerObserver;
import com.scoreloop.client.android.core.model.FacebookSocialProvider;
import com.scoreloop.client.android.core.model.MySpaceSocialProvider;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.SocialProvider;
import com.scoreloop.client.android.core.model.TwitterSocialProvider;

import gt.wordattack.free.R;

public class SL_MessagePostActivity extends SL_BaseActivity {
	/**
	 * Each controller is built once in onCreate, bound to one provider and to that provider's own
	 * observer.
	 */
	private SocialProviderController facebookController;
	private SocialProviderController myspaceController;
	private SocialProviderController twitterController;
	/**
	 * Gathers receivers as the receiver boxes change and sends the post; all three rows and the
	 * post button share it.
	 */
	private MessageController messageController;

	/**
	 * One status line that every row, both touch listeners and all observers write to, so the
	 * latest write is what shows.
	 */
	private TextView postingStatusText;

	CheckBox facebookConnectionCheckBox;
	CheckBox facebookReceiverCheckBox;
	CheckBox myspaceConnectionCheckBox;
	CheckBox myspaceReceiverCheckBox;
	Button postButton;

	private SocialProvider facebookProvider;
	private SocialProvider myspaceProvider;
	private SocialProvider twitterProvider;
	private CheckBox twitterConnectionCheckBox;
	private CheckBox twitterReceiverCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_post_message);

		// Each provider is looked up once and reused both to build its controller and as the
		// receiver argument, so both places get the same instance.
		facebookProvider = SocialProvider.getSocialProviderForIdentifier(FacebookSocialProvider.IDENTIFIER);
		myspaceProvider = SocialProvider.getSocialProviderForIdentifier(MySpaceSocialProvider.IDENTIFIER);
		twitterProvider = SocialProvider.getSocialProviderForIdentifier(TwitterSocialProvider.IDENTIFIER);

		// The connect calls in the click listeners pass this activity to these controllers.
		this.facebookController = SocialProviderController.getSocialProviderController(Session.getCurrentSession(),
				new FacebookObserver(), this.facebookProvider);
		this.myspaceController = SocialProviderController.getSocialProviderController(Session.getCurrentSession(),
				new MyspaceObserver(), this.myspaceProvider);
		this.twitterController = SocialProviderController.getSocialProviderController(Session.getCurrentSession(),
				new TwitterObserver(), this.twitterProvider);
		this.messageController = new MessageController(new MessageControllerObserver());

		postingStatusText = (TextView) findViewById(R.id.post_status);

		postButton = (Button) findViewById(R.id.post_message_button);
		// Starts disabled because no receiver is selected yet; only the receiver listeners turn it
		// on.
		postButton.setEnabled(false);
		postButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				// Target, text and receivers are read at click time; the receivers were already
				// added by the receiver checkbox listeners.
				messageController.setTarget(Session.getCurrentSession().getGame());
				final EditText textEdit = (EditText) findViewById(R.id.message_text);
				messageController.setText(textEdit.getText().toString());
				messageController.postMessage();
				// Either MessageControllerObserver callback hides this progress dialog again.
				showProgressIndicator(R.string.dialog_msg_post);
			}
		});

		// MySpace Connect
		myspaceConnectionCheckBox = (CheckBox) findViewById(R.id.myspace_connection_checkbox);
		// If the user is already connected, the box starts ticked and disabled so a connect cannot
		// be started again; otherwise it starts unticked and enabled.
		myspaceConnectionCheckBox.setChecked(Session.getCurrentSession().getUser()
				.isConnectedToSocialProviderWithIdentifier(MySpaceSocialProvider.IDENTIFIER));
		myspaceConnectionCheckBox.setEnabled(!Session.getCurrentSession().getUser()
				.isConnectedToSocialProviderWithIdentifier(MySpaceSocialProvider.IDENTIFIER));
		myspaceConnectionCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				// Only ticking the box starts a connect; unticking does nothing here. Disabling
				// the box blocks a second connect until the observer re-enables it after a
				// failure, a cancel or bad credentials.
				if (myspaceConnectionCheckBox.isChecked()) {
					myspaceConnectionCheckBox.setEnabled(false);
					postingStatusText.setText("MySpace connectiong loading...");
					myspaceController.connect(SL_MessagePostActivity.this);
				}
			}
		});

		myspaceReceiverCheckBox = (CheckBox) findViewById(R.id.myspace_receiver_checkbox);
		// The receiver box is usable only once its provider is connected. At creation this follows
		// the stored connection state; later the observer's didSucceed enables it.
		myspaceReceiverCheckBox.setEnabled(myspaceConnectionCheckBox.isChecked());
		myspaceReceiverCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				if (myspaceReceiverCheckBox.isChecked()) {
					// Ticking adds the provider as a receiver; unticking removes all receivers of
					// that provider class at once.
					messageController.addReceiverWithUsers(myspaceProvider, null);
				} else {
					messageController.removeAllReceiversOfType(MySpaceSocialProvider.class);
				}
				// Recomputed from all three receiver boxes on every change. Example: unticking
				// MySpace while Facebook stays ticked keeps the button enabled.
				// twitterReceiverCheckBox is assigned later in onCreate, but clicks arrive only
				// after onCreate returns, so all three boxes are set by then.
				postButton.setEnabled(myspaceReceiverCheckBox.isChecked() || facebookReceiverCheckBox.isChecked()
						|| twitterReceiverCheckBox.isChecked());
			}
		});

		// Facebook
		facebookConnectionCheckBox = (CheckBox) findViewById(R.id.facebook_connection_checkbox);
		facebookConnectionCheckBox.setChecked(Session.getCurrentSession().getUser()
				.isConnectedToSocialProviderWithIdentifier(FacebookSocialProvider.IDENTIFIER));
		facebookConnectionCheckBox.setEnabled(!Session.getCurrentSession().getUser()
				.isConnectedToSocialProviderWithIdentifier(FacebookSocialProvider.IDENTIFIER));
		facebookConnectionCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				if (facebookConnectionCheckBox.isChecked()) {
					facebookConnectionCheckBox.setEnabled(false);
					postingStatusText.setText("Facebook connectiong loading...");
					facebookController.connect(SL_MessagePostActivity.this);
				}
			}
		});
		// Shows the loading text while the finger is down and clears it on release. Returning
		// false leaves the event to the checkbox, so the click listener still runs and, on a tick,
		// sets the text again. The MySpace row has no such listener.
		facebookConnectionCheckBox.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					postingStatusText.setText("Facebook connectiong loading...");
				} else if (MotionEvent.ACTION_UP == event.getAction()) {
					postingStatusText.setText("");
				}

				return false;
			}
		});

		facebookReceiverCheckBox = (CheckBox) findViewById(R.id.facebook_receiver_checkbox);
		facebookReceiverCheckBox.setEnabled(facebookConnectionCheckBox.isChecked());
		facebookReceiverCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				if (facebookReceiverCheckBox.isChecked()) {
					messageController.addReceiverWithUsers(facebookProvider, null);
				} else {
					messageController.removeAllReceiversOfType(FacebookSocialProvider.class);
				}
				postButton.setEnabled(myspaceReceiverCheckBox.isChecked() || facebookReceiverCheckBox.isChecked()
						|| twitterReceiverCheckBox.isChecked());
			}
		});

		// Twitter
		twitterConnectionCheckBox = (CheckBox) findViewById(R.id.twitter_connection_checkbox);
		twitterConnectionCheckBox.setChecked(Session.getCurrentSession().getUser()
				.isConnectedToSocialProviderWithIdentifier(TwitterSocialProvider.IDENTIFIER));
		twitterConnectionCheckBox.setEnabled(!Session.getCurrentSession().getUser()
				.isConnectedToSocialProviderWithIdentifier(TwitterSocialProvider.IDENTIFIER));
		twitterConnectionCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				if (twitterConnectionCheckBox.isChecked()) {
					twitterConnectionCheckBox.setEnabled(false);
					postingStatusText.setText("Twitter connectiong loading...");
					twitterController.connect(SL_MessagePostActivity.this);
				}
			}
		});
		// Same press and release behavior as the Facebook touch listener.
		twitterConnectionCheckBox.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					postingStatusText.setText("Twitter connectiong loading...");
				} else if (MotionEvent.ACTION_UP == event.getAction()) {
					postingStatusText.setText("");
				}

				return false;
			}
		});

		twitterReceiverCheckBox = (CheckBox) findViewById(R.id.twitter_receiver_checkbox);
		twitterReceiverCheckBox.setEnabled(twitterConnectionCheckBox.isChecked());
		twitterReceiverCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				if (twitterReceiverCheckBox.isChecked()) {
					messageController.addReceiverWithUsers(twitterProvider, null);
				} else {
					messageController.removeAllReceiversOfType(TwitterSocialProvider.class);
				}
				postButton.setEnabled(myspaceReceiverCheckBox.isChecked() || facebookReceiverCheckBox.isChecked()
						|| twitterReceiverCheckBox.isChecked());
			}
		});

		// Ends only this activity.
		Button backButton = (Button) findViewById(R.id.btn_sl_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs last, after the layout and all listeners are in place.
		initAdmob_slm();
	}

	/**
	 * Stays null until initAdmob_slm runs; onDestroy checks for that.
	 */
	public AdView slm_admobView = null;

	public void initAdmob_slm() {
		slm_admobView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		// Added to the content frame with BOTTOM gravity, so the banner sits at the bottom of the
		// screen on top of the inflated layout.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		addContentView(slm_admobView, params);
		AdRequest request = new AdRequest();
		slm_admobView.loadAd(request);
		// Every callback is empty, so ad events have no effect on this screen.
		AdListener bannerListener = new AdListener() {

			@Override
			public void onDismissScreen(Ad ad) {
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
			}

			@Override
			public void onLeaveApplication(Ad ad) {
			}

			@Override
			public void onPresentScreen(Ad ad) {
			}

			@Override
			public void onReceiveAd(Ad ad) {
			}
		};
		slm_admobView.setAdListener(bannerListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// The null check covers an activity destroyed before initAdmob_slm assigned the view.
		if (slm_admobView != null) {
			slm_admobView.destroy();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Resets the status line each time the screen returns to the foreground; onPostResume
		// below writes the same text.
		postingStatusText.setText("...");
		super.onResume();
	}

	@Override
	public void onPostResume() {
		postingStatusText.setText("...");
		super.onPostResume();
	}

	/**
	 * On failure, cancel or invalid credentials, it undoes the tick the user made: it re-enables
	 * and unticks the connection box and disables the receiver box. On success only the receiver
	 * box is enabled; the connection box stays ticked and disabled.
	 */
	private class FacebookObserver implements SocialProviderControllerObserver {

		public void didFail(final Throwable error) {
			facebookConnectionCheckBox.setEnabled(true);
			facebookConnectionCheckBox.setChecked(false);
			facebookReceiverCheckBox.setEnabled(false);
			// The error's message is appended directly after the localized prefix.
			postingStatusText.setText(getString(R.string.facebook_comm_failed) + error.getMessage());
			error.printStackTrace();
		}

		public void didSucceed() {
			facebookReceiverCheckBox.setEnabled(true);
			postingStatusText.setText(getString(R.string.facebook_comm_ok));
		}

		public void userDidCancel() {
			facebookConnectionCheckBox.setEnabled(true);
			facebookConnectionCheckBox.setChecked(false);
			facebookReceiverCheckBox.setEnabled(false);
			postingStatusText.setText(getString(R.string.facebook_comm_cancelled));
		}

		public void didEnterInvalidCredentials() {
			facebookConnectionCheckBox.setEnabled(true);
			facebookConnectionCheckBox.setChecked(false);
			facebookReceiverCheckBox.setEnabled(false);
			postingStatusText.setText(getString(R.string.facebook_invalid_credentials));
		}

	}

	/**
	 * Both outcomes hide the progress dialog opened by the post button click and write the result
	 * to the status line.
	 */
	private final class MessageControllerObserver implements RequestControllerObserver {

		public void requestControllerDidReceiveResponse(final RequestController controller) {
			hideProgressIndicator();
			postingStatusText.setText(getString(R.string.message_post_ok));
		}

		public void requestControllerDidFail(RequestController requestController, Exception exception) {
			hideProgressIndicator();
			postingStatusText.setText(getString(R.string.message_post_failed) + exception.getMessage());
		}
	};

	/**
	 * Same reset and success handling as FacebookObserver, applied to the MySpace row.
	 */
	private class MyspaceObserver implements SocialProviderControllerObserver {

		public void didFail(final Throwable error) {
			myspaceConnectionCheckBox.setEnabled(true);
			myspaceConnectionCheckBox.setChecked(false);
			myspaceReceiverCheckBox.setEnabled(false);
			postingStatusText.setText(getString(R.string.myspace_comm_failed) + error.getMessage());
			error.printStackTrace();
		}

		public void didSucceed() {
			myspaceReceiverCheckBox.setEnabled(true);
			postingStatusText.setText(getString(R.string.myspace_comm_ok));
		}

		public void userDidCancel() {
			myspaceConnectionCheckBox.setEnabled(true);
			myspaceConnectionCheckBox.setChecked(false);
			myspaceReceiverCheckBox.setEnabled(false);
			postingStatusText.setText(getString(R.string.myspace_comm_cancelled));
		}

		public void didEnterInvalidCredentials() {
			myspaceConnectionCheckBox.setEnabled(true);
			myspaceConnectionCheckBox.setChecked(false);
			myspaceReceiverCheckBox.setEnabled(false);
			postingStatusText.setText(getString(R.string.myspace_invalid_credentials));
		}

	};

	/**
	 * Same reset and success handling as FacebookObserver, applied to the Twitter row.
	 */
	private class TwitterObserver implements SocialProviderControllerObserver {

		public void didFail(final Throwable error) {
			twitterConnectionCheckBox.setEnabled(true);
			twitterConnectionCheckBox.setChecked(false);
			twitterReceiverCheckBox.setEnabled(false);
			postingStatusText.setText(getString(R.string.twitter_comm_failed) + error.getMessage());
			error.printStackTrace();
		}

		public void didSucceed() {
			twitterReceiverCheckBox.setEnabled(true);
			postingStatusText.setText(getString(R.string.twitter_comm_ok));
		}

		public void userDidCancel() {
			twitterConnectionCheckBox.setEnabled(true);
			twitterConnectionCheckBox.setChecked(false);
			twitterReceiverCheckBox.setEnabled(false);
			postingStatusText.setText(getString(R.string.twitter_comm_cancelled));
		}

		public void didEnterInvalidCredentials() {
			twitterConnectionCheckBox.setEnabled(true);
			twitterConnectionCheckBox.setChecked(false);
			twitterReceiverCheckBox.setEnabled(false);
			postingStatusText.setText(getString(R.string.twitter_invalid_credentials));
		}

	}
}
