package com.dalnobex.skyirandroidtabapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.dalnobex.skyirandroidtabapp.manager.ChannelFilterationAndSearchManager;
import com.dalnobex.skyirandroidtabapp.manager.LaunchNewActivityManager;
import com.dalnobex.skyirandroidtabapp.manager.MessagesHandlerManager;
import com.dalnobex.skyirandroidtabapp.manager.UserLoginManager;
import com.dalnobex.skyirandroidtabapp.util.AppPreferencesTulix;
import com.dalnobex.skyirandroidtabapp.util.Dialogs;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

/**
 * This is the first splash activity that comes to user attention on 
 * application start.
 * <p>
 * It shows the splash screen while the app initializes and then 
 * either auto logs in the saved user or opens the login screen.
 *
 */

public class LaunchSplashScreenActivity extends Activity implements IErrorHandler, IAsyncCommandHandler {

	private static String tagAppClass = "LaunchSplashScreenActivity";
	/**
	 * This instance's handler; onCreate sets it to null to start each launch fresh.
	 */
	private MessagesHandlerManager handler;
	
	/**
	 * Progress dialog shared with the inner task, the login thread and the error paths.
	 */
	protected ProgressDialog initializingDialog = null;
	private String android_id;
	private Intent intent = null;
	private boolean isAutoLoginSet = false;
	private boolean isUserAlreadyLoggedIn = false;
	
	/**
	 * This method initializes the activity views
	 * and schedules the first task of the app.
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tagAppClass, "onCreate():: Called");
		
		// variable initializations.
		handler = null;
		// Starts without a dialog, so a new delayed task is always posted below.
		initializingDialog = null;
		
		// clear the data of a previously logged in user, in case 
		// the user comes back to this screen.
		if (GlobalSettings.getUser() != null) {
			Log.i(tagAppClass, "onCreate():: Cleaning last logged in user");
			GlobalSettings.getUser().unSetUserSubscribedChannels();
			
			ChannelFilterationAndSearchManager.deInitializeChannelFilterationAndSearchManager();
		}
		
		
		// set the activity screen
		setContentView(R.layout.activity_launch_splash_screen);
		
		// initialize the app preferences
		AppPreferencesTulix.initializeAppPreference(this);
		
		// set screen level to the splash screen level.
		GlobalSettings.setScreenLevel(GlobalSettings.SPLASH_SCREEN);
		
		// get the android Udid.
		android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The device id is stored globally and also passed to the login request.
		GlobalSettings.setDeviceUDID(android_id);
		
		// lets delay the first activity operation.
		if (handler == null)
		{
			handler = new MessagesHandlerManager(this);
			// The first task waits 300 ms after onCreate so the splash layout can be shown first.
			handler.postDelayed(new LaunchActivityBasedOnSavedPreferences(), 300);
		}
		Log.i(tagAppClass, "onCreate():: Exiting");
	}

	@Override
	public void onResume() {
		Log.i(tagAppClass, "onResume():: Called");
		super.onResume();
		
		Log.i(tagAppClass, "onResume():: Exiting");
	}
	
	@Override
	protected void onPause() {
		Log.i(tagAppClass, "onPause():: Called");
		super.onPause();
		
		Log.i(tagAppClass, "onPause():: Exiting");		
	}
	
	@Override
	protected void onDestroy() {
		Log.i(tagAppClass, "onDestroy():: Exiting");
		super.onDestroy();
		// the first task and any answer still queued are for this screen alone
		handler.removeCallbacksAndMessages(null);
		
		Log.i(tagAppClass, "onDestroy():: Exiting");
	}
	

	@Override
	public void showErrorDialog(String title, String msg, String btn1, DialogInterface.OnClickListener btn1Listener, Context context) {
		Log.i("LaunchSplashScreenActivity::showErrorDialog()", " showing Error Dialog");
		// Assumes the progress dialog exists; this is only valid after the startup task created
		// it.
		initializingDialog.dismiss();
		
		// A message saying the account is logged in on another device is detected by its text,
		// which leads to the login screen instead of closing the app.
		if (msg.contains("logged in on another device"))
		{
			setUserAlreadyLoggedIn(true);
		} else if (msg.isEmpty()) {
			msg = "Error in Pulling Channels, please try again!";
		}
		
		AlertDialog dialog = Dialogs.errorDialogOneButton(title, msg, "OK", new ServerConnectionDialogListener(), context);
		dialog.show();
	}

	private class ServerConnectionDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.i("LaunchSplashScreenActivity:ServerConnectionDialogListener::onClick()", " Exiting App...");
			
			// After an auto-login failure or a login on another device, the login screen is opened
			// so the user can sign in by hand; any other error closes the app.
			if (LaunchSplashScreenActivity.this.isUserAlreadyLoggedIn() || 
					LaunchSplashScreenActivity.this.isAutoLoginSet)
			{
				// The flag is cleared so a later error is judged anew.
				LaunchSplashScreenActivity.this.setUserAlreadyLoggedIn(false);
				LaunchSplashScreenActivity.this.intent = new Intent(LaunchSplashScreenActivity.this, UserLoginScreenActivity.class);
				runOnUiThread(new LaunchNewActivityManager(LaunchSplashScreenActivity.this.intent, LaunchSplashScreenActivity.this, initializingDialog));
			}
			else
			{
				finish();
			}
		}	
	}
	
	@Override
	public void successMessage(String successMsg) {
		// Do NOTHING. 
	}

	
	@SuppressLint("NewApi")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(tagAppClass, "onConfigurationChanged():: Called...");
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			// Requested landscape orientation change. Let the activity fill the widgets.  
		    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    
		    // system UI visibility needs API level 14 or higher.
		 	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		 	Log.d(tagAppClass, "onConfigurationChanged():: LANDSCAPE ORIENTATION");
			handleUILandscapeOrientationChange();
		}
		else {
			// Requested Portrait orientation change.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		    // system UI visibility needs API level 14 or higher.
		 	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		 	Log.d(tagAppClass, "onConfigurationChanged():: PORTRAIT ORIENTATION");
			handleUIPortraitOrientationChange();
		}
	}
	
	/**
	 * Portrait and landscape hooks only log for now; layout changes for each orientation go here.
	 */
	public void handleUIPortraitOrientationChange() {
		Log.i(tagAppClass, "handleUIPortraitOrientationChange() Called...");	
		
		Log.i(tagAppClass, "handleUIPortraitOrientationChange() Exiting...");
	}
	
	public void handleUILandscapeOrientationChange() {
		Log.i(tagAppClass, "handleUILandscapeOrientationChange() Called...");
		
		Log.i(tagAppClass, "handleUILandscapeOrientationChange() Exiting...");
	}

	@Override
	public void dismissDialog() {
		if (initializingDialog != null) {
			initializingDialog.dismiss();
			initializingDialog = null;
		}		
	}

	@Override
	public void activityCleanup() {		
		if (initializingDialog != null) {
			initializingDialog.dismiss();
			initializingDialog = null;
		}
		// terminate the activity gracefully
		finish();
	}
	
	public boolean isUserAlreadyLoggedIn() {
		return isUserAlreadyLoggedIn;
	}

	public void setUserAlreadyLoggedIn(boolean isUserAlreadyLoggedIn) {
		this.isUserAlreadyLoggedIn = isUserAlreadyLoggedIn;
	}

	/**
	 * Private inner class which 
	 * implements the first task after app start.
	 * 
	 * If the user had set remember me, the saved 
	 * credentials are used to log in automatically.
	 * Otherwise the login screen is launched.
	 *
	 */
	private class LaunchActivityBasedOnSavedPreferences implements Runnable
	{
		@Override
		public void run() {
			
			Log.i(tagAppClass, "LaunchActivityBasedOnSavedPreferences():: Called");
			
			// The progress dialog is created only once, even if the task runs again.
			if (initializingDialog == null)
			{
				initializingDialog = ProgressDialog.show(LaunchSplashScreenActivity.this,
								 "Initializing Application", "Please wait...", true);
			}
			
			// The saved remember-me flag decides between auto-login and the login screen; it
			// defaults to false.
			isAutoLoginSet = AppPreferencesTulix.getRememberMe(false);
			
			if (isAutoLoginSet)
			{
				String email = AppPreferencesTulix.getEmail("");
				String password = AppPreferencesTulix.getPassword("");
				
				Log.i(tagAppClass, "LaunchActivityBasedOnSavedPreferences():: Auto logging in user with email " + email);
				
				// set global value that channel listing screen is initially launched by this splash screen.
				// channel listing can be initially launched from this splash screen or the user login screen. 
				GlobalSettings.setChannelListingLoadedFromSplashScreen(true);
				
				// The login runs on its own thread so the network call does not block the UI;
				// results come back through the handler and the callbacks here.
				Thread initAutoLoginThread = new Thread(new UserLoginManager(LaunchSplashScreenActivity.this, handler, email, password, android_id, initializingDialog));
				initAutoLoginThread.start();
			}
			else
			{
				Log.i(tagAppClass, "LaunchActivityBasedOnSavedPreferences():: Launching User Login Screen Activity");
				intent = new Intent(LaunchSplashScreenActivity.this, UserLoginScreenActivity.class);
				// LaunchNewActivityManager gets the progress dialog so it can close it when the
				// login screen opens.
				runOnUiThread(new LaunchNewActivityManager(intent, LaunchSplashScreenActivity.this, initializingDialog));
			}
			Log.i(tagAppClass, "LaunchActivityBasedOnSavedPreferences():: exiting");			
		}
	}
	 
}
