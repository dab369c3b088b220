/*
 * Loads the session user's details into editable name and email fields and a balance label, then
 * lets the player submit changes. One UserController serves both the load and the update, so its
 * response callback refills the fields after either request.
 */
package engine.scoreloop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import gt.wordattack.free.R;

/**
 * The player's login, email and balance on the game service, and their update.
 */
public class SL_profileActivity extends SL_BaseActivity {
	EditText name, email;
	TextView balance;
	UserController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_profile);
		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		balance = (TextView) findViewById(R.id.sl_probalance);
		controller = new UserController(new UserGenericObserver() {
			public void requestControllerDidReceiveResponse(RequestController c) {
				hideProgressIndicator();
				User user = ((UserController) c).getUser();
				name.setText(user.getLogin());
				email.setText(user.getEmailAddress());
				balance.setText(String.valueOf(Session.getCurrentSession().getBalance()));
			}
		});
		// The controller must be bound to the session user before requestUserDetail.
		controller.setUser(Session.getCurrentSession().getUser());
		controller.requestUserDetail();
		showProgressIndicator(R.string.progress_message_default);

		findViewById(R.id.update_profile_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String mail = email.getText().toString();
				// Only an '@' is checked: "a@" passes, while "name.example" is rejected with a
				// message and nothing is sent.
				if (mail.indexOf('@') < 0) {
					showError(R.string.error_message_invalid_email_format);
					return;
				}
				controller.submitUser(name.getText().toString(), mail);
				// The indicator follows the request and is hidden by the shared response or
				// failure callback.
				showProgressIndicator(R.string.dialog_profile_update);
			}
		});
	}
}
