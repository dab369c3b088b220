/*
 * Gives the game service screens shared helpers: one progress dialog at a time, toast errors, and
 * observer bases whose failure callbacks hide the dialog and report the failure. Subclasses show
 * the indicator after sending a request and hide it in their success callback.
 */
package engine.scoreloop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.ChallengeControllerObserver;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

import gt.wordattack.free.R;

/**
 * The game service screens' base: a progress indicator while a request runs, and failures shown
 * to the user.
 */
public class SL_BaseActivity extends Activity {
	private ProgressDialog progress;

	protected void showProgressIndicator(int stringId) {
		// Dismisses any earlier dialog first, so a second call never leaves one showing that
		// nothing can close.
		hideProgressIndicator();
		progress = ProgressDialog.show(this, null, getString(stringId), true);
	}

	protected void hideProgressIndicator() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	protected void showError(int stringId) {
		Toast.makeText(this, stringId, Toast.LENGTH_LONG).show();
	}

	/**
	 * On cancellation the cancel message is shown here, and true tells the caller to skip its own
	 * error.
	 */
	protected boolean isRequestCancellation(Exception e) {
		boolean cancelled = e instanceof RequestCancelledException;
		if (cancelled)
			showError(R.string.error_message_request_cancelled);
		return cancelled;
	}

	/** Fails with the network error, unless the request was cancelled. */
	abstract class UserGenericObserver implements RequestControllerObserver {
		public void requestControllerDidFail(RequestController controller, Exception exception) {
			hideProgressIndicator();
			// So a failure shows exactly one toast: the cancel message or the network one.
			if (!isRequestCancellation(exception))
				showError(R.string.error_message_network);
		}
	}

	/**
	 * Each challenge refusal hides the indicator and shows its own message.
	 */
	abstract class ChallengeGenericObserver extends UserGenericObserver implements ChallengeControllerObserver {
		public void onCannotAcceptChallenge(ChallengeController controller) {
			hideProgressIndicator();
			showError(R.string.error_message_cannot_accept_challenge);
		}

		public void onCannotRejectChallenge(ChallengeController controller) {
			hideProgressIndicator();
			showError(R.string.error_message_cannot_reject_challenge);
		}

		public void onInsufficientBalance(ChallengeController controller) {
			hideProgressIndicator();
			showError(R.string.error_message_insufficient_balance);
		}
	}
}
