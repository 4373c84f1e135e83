/*
 * Keeps a server session alive from a worker thread. After each one-minute sleep it sends a
 * keep-alive for the stored session id through the UserSessionManager singleton, and it stops once
 * a response contains "Error" or GlobalSettings reports a logout in progress. It then reports the
 * last response to the handler unless a logout is in progress, and clears the keep-alive thread
 * reference in GlobalSettings.
 */
package com.dalnobex.skyirandroidtabapp.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalnobex.skyirandroidtabapp.dao.UserSessionManager;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

public class UserKeepAliveManager implements Runnable
{

	private Activity parentActivity;
	private Handler  handler;
	private String sessionId;

	public UserKeepAliveManager(Activity pActivity, Handler hand, String sid)
	{
		this.parentActivity = pActivity;
		this.handler = hand;
		this.sessionId = sid;
	}
	
	public void run()
	{
		String serverResponse="Error:";
		
		UserSessionManager usm = UserSessionManager.getInstance();
		
		System.out.println("UserKeepAliveManager::run(): starting...");

		// An empty session id posts "Error:" at once, with no keep-alive sent.
		if( this.sessionId.isEmpty() || this.sessionId.equals("") )
		{
			sendServerErrorToParentThreadHandler(serverResponse);		
		}
		else
		{
			do
			{
				try
				{
					// sleep thread for checking keep-alive every 1 Min
					Thread.sleep ( 60000L );
				}
				catch ( InterruptedException e )
				{
					// An interrupt ends the thread only during a logout; otherwise the loop goes
					// straight on to send a keep-alive instead of waiting out the minute.
					e.printStackTrace();
					
					if( GlobalSettings.isLoggingOut() )
						return;
				}
				
				Log.i("UserKeepAliveManager::run()", " Sending/Checking... ");
				
				serverResponse = usm.sendKeepAlive( this.sessionId );
				
				Log.i("UserKeepAliveManager::run()", " serverResponse "+ serverResponse );			
				
			}while( !serverResponse.contains("Error") && !GlobalSettings.isLoggingOut() );
			
			// the session is over on the server: the screen is told, unless it is logging out
			if( !GlobalSettings.isLoggingOut() )
				sendServerErrorToParentThreadHandler(serverResponse);
		} 
		
		// This is reached on every exit except an interrupted sleep during logout, which returns
		// earlier.
		GlobalSettings.setUserKeepAliveThread(null);
		
		System.out.println("LaunchLoginActivity::run(): Exiting after Auto Login...");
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
