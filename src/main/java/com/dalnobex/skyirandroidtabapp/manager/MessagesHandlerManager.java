/*
 * Routes messages from worker threads to the owning activity on the handler's thread. The command
 * is read from the bundle under CMD_KEY, not from Message.what. SUCCESS passes the CMD_RESPONSE
 * string to successMessage, and CLEANUP and DISMISS call the matching IAsyncCommandHandler
 * methods. Everything else, including a missing CMD_KEY, is handled as ERROR through
 * IErrorHandler.
 */
package com.dalnobex.skyirandroidtabapp.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalnobex.skyirandroidtabapp.IAsyncCommandHandler;
import com.dalnobex.skyirandroidtabapp.IErrorHandler;

public class MessagesHandlerManager extends Handler
{
	
	
	public static final String CMD_KEY = "CMD_MSG";
	public static final String CMD_RESPONSE = "CMD_RESPONSE";
	
	public static final String ERR_KEY = "error_msg";
	
	public static final int   ERROR   = -1;
	public static final int   SUCCESS = 1;
	public static final int   DISMISS = 2;
	public static final int   CLEANUP = 3;
	
	private Activity parentActivity;
	
	/**
	 * The activity must implement IAsyncCommandHandler and IErrorHandler for the casts in
	 * handleMessage to succeed.
	 */
	public MessagesHandlerManager(Activity activity)
	{
		parentActivity = activity;
	}

 
	@Override
    public void handleMessage(Message msg)
	{
		if( msg != null )
		{
			Bundle data = msg.getData();
			
			if(  data != null )
			{
				// The default is ERROR, so bundles carrying only ERR_KEY, like those the managers
				// here send, reach the default branch.
				int cmdCode = data.getInt( MessagesHandlerManager.CMD_KEY , ERROR);
				
				switch( cmdCode )
				{
				case SUCCESS:
					IAsyncCommandHandler cmdHandler = (IAsyncCommandHandler) parentActivity;
					String msgStr =data.getString( MessagesHandlerManager.CMD_RESPONSE );
					
					cmdHandler.successMessage(msgStr);
					
					break;
					
				case CLEANUP:
					cmdHandler = (IAsyncCommandHandler) parentActivity;
					cmdHandler.activityCleanup();
					break;
					
				case DISMISS:
					cmdHandler = (IAsyncCommandHandler) parentActivity;
					cmdHandler.dismissDialog();
					break;
					
				default:
					// Missing text becomes an empty string, so the dialog still appears with its
					// "Error" title.
					String errMsg = data.getString( MessagesHandlerManager.ERR_KEY , "");
    	      		Log.i("MessagesHandlerManager::handleMessage(): ","ERR_KEY "+errMsg );
    	      		
    	      		IErrorHandler errHandler = (IErrorHandler) parentActivity;
    	      		errHandler.showErrorDialog("Error", errMsg, "OK", null, parentActivity);
					break;
				}
			}
		}
	}
}
