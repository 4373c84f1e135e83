package com.dalnobex.skyirandroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalnobex.skyirandroidtabapp.IAsyncCommandHandler;
import com.dalnobex.skyirandroidtabapp.UserLoginScreenActivity;
import com.dalnobex.skyirandroidtabapp.dao.UserSessionManager;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

/**
 * The Thread class that manages logging out of the user
 */
public class UserLogoutManager implements Runnable
{
	//the handler to display any error messages if any
	private Handler handler;
	//the reference to the parent activity that created the logic for the user login
	private Activity parentActivity;
	//the initializing dialog passed on to the login screen launcher
	private ProgressDialog initializingDialog;
	//the user session id used to call server functions
	private String sessionId = "";

	/**
	 * Setting the logging-out flag here, and not in run(), makes isLoggingOut() true as soon as
	 * this object is built, even before the task runs. Nothing in this class sets it back to
	 * false.
	 */
	public UserLogoutManager(Activity pActivity, Handler hand, 
			String sessionId, ProgressDialog dialog) 
	{
		parentActivity = pActivity;
		handler = hand;
		this.sessionId = sessionId;
		initializingDialog = dialog;
		//set the logged out flag
		GlobalSettings.setLoggingOut(true);
	}

	@Override
	public void run()
	{
		// sessionId must not be null, because isEmpty() below would throw a NullPointerException.
		// An empty id takes the error path, so no logout request is sent and the keep-alive thread
		// keeps running.
		System.out.println("UserLogoutManager::run(): logging out... " + sessionId);

		// handling the case when session id is not valid
		if ((sessionId.isEmpty()) || (sessionId.equals("")) 
				)
		{
			//set the error message to display 
			Bundle data = new Bundle();
			data.putString(MessagesHandlerManager.ERR_KEY, "Error in logging user out!!!");
			Message errMsg = new Message();
			errMsg.setData(data);
			//send the message to the parent activity
			handler.sendMessage(errMsg);
			System.out.println("LaunchLoginActivity::run(): Exiting after Login Screen Activity Launched...");
		}
		else 
		{
			Log.i("UserLogoutManager::run()", 
					" Proceeding with logout/");
			//stop the keep alive thread
			GlobalSettings.stopUserKeepAliveThread();
			//call the logout module
			UserSessionManager usm = UserSessionManager.getInstance();
			// The keep-alive thread is interrupted and cleared before the logout request goes out.
			// The request uses the user held in GlobalSettings; the sessionId field only gates the
			// check above.
			String logoutServerResponse = 
					usm.doUserLogout(GlobalSettings.getUser());

			// The server response is only logged, so a failed logout still leads to the screen
			// change below.
			Log.i("UserLogoutManager::run()", 
					" logoutServerResponse " + logoutServerResponse);
			// Otherwise the parent activity must implement IAsyncCommandHandler, or the cast
			// throws a ClassCastException on this worker thread.
			if (GlobalSettings.isChannelListingLoadedFromSplashScreen())
			{
				//launch the new activity for the user to login
				Intent intentLoc;
				intentLoc = 
						new Intent(parentActivity, UserLoginScreenActivity.class);
				//start this intent on the UI thread
				parentActivity.runOnUiThread
				(new LaunchNewActivityManager(intentLoc, 
						parentActivity, initializingDialog));
			}
			else
			{
				//let the parent activity clean itself up
				IAsyncCommandHandler cmdHandler = 
						(IAsyncCommandHandler)parentActivity;
				cmdHandler.activityCleanup(); 
			}
			System.out.println("LaunchLoginActivity::run(): Exiting after Auto Login...");
		}
	}

}
