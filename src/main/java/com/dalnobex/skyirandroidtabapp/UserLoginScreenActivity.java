/*
 * Shows the login form and logs the user in on a background thread. A click first checks that both
 * fields hold text, then stores the remember-me choice with the credentials, or blanks them. It
 * then shows an indeterminate progress dialog and starts a new thread running UserLoginManager,
 * which is handed the handler built in onCreate and that same dialog. The dialog field is shared
 * by the click listener and the IErrorHandler and IAsyncCommandHandler callbacks, so an error or a
 * cleanup call can close it. dismissDialog clears the field, so calling it twice does nothing.
 */
package com.dalnobex.skyirandroidtabapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalnobex.skyirandroidtabapp.manager.MessagesHandlerManager;
import com.dalnobex.skyirandroidtabapp.manager.UserLoginManager;
import com.dalnobex.skyirandroidtabapp.util.AppPreferencesTulix;
import com.dalnobex.skyirandroidtabapp.util.Dialogs;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

/**
 * The login screen. It takes the user's email and password, saves them when
 * "remember me" is checked, and logs the user in on a background thread; the
 * channel listing opens on success, and an error is shown in a dialog.
 */
public class UserLoginScreenActivity extends Activity implements IErrorHandler, IAsyncCommandHandler {

	/**
	 * Tag that this activity's log lines are written under.
	 */
	private static String tagAppClass = "UserLoginScreenActivity";

	/**
	 * Built once in onCreate from this activity and passed to every login thread started by a
	 * click.
	 */
	private MessagesHandlerManager handler;
	/**
	 * Non-null only from the moment a login starts until dismissDialog runs; the login thread gets
	 * the same object.
	 */
	protected ProgressDialog initializingDialog = null;

	private EditText txtEmail;
	private EditText txtPassword;
	private CheckBox chkRememberPassword;
	private Button buttonLogIn;

	/**
	 * Sets up preferences, the screen level and the handler before the click listener is attached.
	 * Any click therefore finds the handler and the preferences ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tagAppClass, "onCreate():: Called");

		setContentView(R.layout.user_login_screen);

		// Runs before the listener exists, so the preference setters in onClick always come after
		// it.
		AppPreferencesTulix.initializeAppPreference(this);
		GlobalSettings.setScreenLevel(GlobalSettings.LOGIN_SCREEN);

		handler = new MessagesHandlerManager(this);

		txtEmail = (EditText) findViewById(R.id.txtEmail);
		txtPassword = (EditText) findViewById(R.id.txtPassword);
		chkRememberPassword = (CheckBox) findViewById(R.id.chkRememberPassword);
		buttonLogIn = (Button) findViewById(R.id.buttonLogIn);
		buttonLogIn.setOnClickListener(new LogInClickListener());

		Log.i(tagAppClass, "onCreate():: Exiting");
	}

	/**
	 * Handles the log-in button in three steps: it validates the fields, saves or clears the
	 * stored login, and starts one new login thread per accepted click.
	 */
	private class LogInClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String email = txtEmail.getText().toString();
			String password = txtPassword.getText().toString();

			// The check does not trim, so a password of a single space passes. An empty field, as
			// in email "a@b" with password "", shows the error and returns without a progress
			// dialog or a thread.
			if (email.isEmpty() || password.isEmpty()) {
				showErrorDialog("Error", "Please enter your email and password.", "OK", null, UserLoginScreenActivity.this);
				return;
			}

			// With the box unchecked, the stored email and password are overwritten with empty
			// strings, which wipes any login saved earlier.
			boolean rememberMe = chkRememberPassword.isChecked();
			AppPreferencesTulix.setRememberMe(rememberMe);
			AppPreferencesTulix.setEmail(rememberMe ? email : "");
			AppPreferencesTulix.setPassword(rememberMe ? password : "");

			// the listing is opened from this screen, which stays below it
			GlobalSettings.setChannelListingLoadedFromSplashScreen(false);

			// The dialog is kept in the field so that showErrorDialog, dismissDialog and
			// activityCleanup can close it later.
			initializingDialog = ProgressDialog.show(UserLoginScreenActivity.this, "Logging In", "Please wait...", true);

			Log.i(tagAppClass, "LogInClickListener():: Logging in user with email " + email);
			// The thread receives the activity, the handler, both typed values, the device UDID
			// and the progress dialog.
			Thread loginThread = new Thread(new UserLoginManager(UserLoginScreenActivity.this, handler, email, password, GlobalSettings.getDeviceUDID(), initializingDialog));
			loginThread.start();
		}
	}

	/**
	 * Closes the progress dialog before showing the alert, so a failed login leaves only the error
	 * on screen.
	 */
	@Override
	public void showErrorDialog(String title, String msg, String btn1, DialogInterface.OnClickListener btn1Listener, Context context) {
		Log.i("UserLoginScreenActivity::showErrorDialog()", " showing Error Dialog");
		dismissDialog();

		AlertDialog dialog = Dialogs.errorDialogOneButton(title, msg, "OK", btn1Listener, context);
		dialog.show();
	}

	/**
	 * The success text is ignored here.
	 */
	@Override
	public void successMessage(String successMsg) {
		// Do NOTHING.
	}

	/**
	 * Clearing the field after dismissing makes a repeated call a no-op instead of a second
	 * dismiss.
	 */
	@Override
	public void dismissDialog() {
		if (initializingDialog != null) {
			initializingDialog.dismiss();
			initializingDialog = null;
		}
	}

	/**
	 * Closes any progress dialog before finishing, so no dialog outlives the activity.
	 */
	@Override
	public void activityCleanup() {
		dismissDialog();
		finish();
	}
}
