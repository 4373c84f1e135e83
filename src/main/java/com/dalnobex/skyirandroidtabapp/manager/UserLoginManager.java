/*
 * Logs a user in from a worker thread, then either opens the channel listing or reports an error.
 * On a valid session id, run fetches the user's subscribed channels, attaches them to the session
 * and stores the session in GlobalSettings. A non-null channel list clears the logging-out flag
 * and posts a LaunchChannelListingScreenActivityManager to the UI thread. Otherwise the session is
 * logged out and the error text goes to the handler, where MessagesHandlerManager shows it as
 * ERROR.
 */
package com.dalnobex.skyirandroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalnobex.skyirandroidtabapp.ChannelListingScreenActivity;
import com.dalnobex.skyirandroidtabapp.dao.UserSessionManager;
import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.dto.UserSession;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

import java.util.ArrayList;

public class UserLoginManager implements Runnable
{
	private Activity parentActivity;
	private Handler  handler;
	private String email;
	private String password;
	private String deviceUDID;
	private ProgressDialog initializingDialog;

	public UserLoginManager(Activity pActivity, Handler hand, String email, String passwd, String udid, ProgressDialog dialog)
	{
		this.parentActivity = pActivity;
		this.handler = hand;
		this.email = email;
		this.password = passwd;
		this.initializingDialog = dialog;
		
		this.deviceUDID = udid;
	}
	
	
	
	public String getDeviceUDID()
	{
		return deviceUDID;
	}



	public void setDeviceUDID(String deviceUDID)
	{
		this.deviceUDID = deviceUDID;
	}



	public void run()
	{
		String sessionId = null;
		
		System.out.println("UserLoginManager::run(): logging...");

		// An empty email ends run with no message and no launch, so the progress dialog stays
		// open.
		if( this.email.isEmpty() || this.email.equals("") )
		{
			System.out.println("LaunchLoginActivity::run(): Exiting after Login Screen Activity Launched...");
		}
		else
		{
			Log.i("LaunchLoginActivity::run()", " Proceeding with login");
			
			// Starting from "" means a null login session counts as a failure: the check below
			// sees an empty id and sends "" as the error text.
			sessionId = "";
			
			UserSessionManager usm = UserSessionManager.getInstance(email, password, deviceUDID);
			
			UserSession userLoginSession = usm.doUserLogin();
			
			if( userLoginSession != null )
				sessionId = userLoginSession.getSessionID();
			
			Log.i("LaunchLoginActivity::run()", " sessionId "+ sessionId);

			// An id starting with "Error" is forwarded unchanged as the error text.
			if( sessionId.isEmpty() || sessionId.equals("") || sessionId.startsWith("Error") )
			{				
				sendServerErrorToParentThreadHandler( sessionId );	
				
			}
			else
			{
				ArrayList<ChannelDTO> userChannelsList = usm.getUserSubscribedChannels( userLoginSession );
				
				userLoginSession.setUserSubscribedChannels( userChannelsList );
				
				// The session is stored globally before the channel list is checked, so it is set
				// even when the branch below then logs out.
				GlobalSettings.setUser(userLoginSession);
				
				if( userChannelsList != null )
				{
					// Clears the flag that the UserKeepAliveManager loop and its interrupt
					// handling read to decide when to stop.
					GlobalSettings.setLoggingOut(false);
					
					Intent intentLoc = new Intent( parentActivity, ChannelListingScreenActivity.class);
					
					this.parentActivity.runOnUiThread(new LaunchChannelListingScreenActivityManager(this.parentActivity, this.initializingDialog, intentLoc));
					
				}
				else
				{
					usm.doUserLogout(userLoginSession);
					
					sendServerErrorToParentThreadHandler( GlobalSettings.getErrMessage());
				}
			}
			System.out.println("LaunchLoginActivity::run(): Exiting after Auto Login...");
		}
	}
	
	private void sendServerErrorToParentThreadHandler(String messageStr)
	{
		Bundle data = new Bundle();
		data.putString(MessagesHandlerManager.ERR_KEY, messageStr);
		Message errMsg = new Message();
		errMsg.setData(data);
		
		handler.sendMessage(errMsg);
	}
}
