/*
 * Fetches a channel's DVR list on a worker thread and hands the outcome back to the UI. run reads
 * the channel's DVR-list URL and asks the UserSessionManager singleton for the list on behalf of
 * the current GlobalSettings user. A non-null result is stored on the channel, and a
 * LaunchChannelsDVRListingScreenActivityManager is then posted to the UI thread to close the
 * dialog and open the listing screen. A null result goes to the handler as an error message
 * instead.
 */
package com.dalnobex.skyirandroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalnobex.skyirandroidtabapp.ChannelDVRListingScreenActivity;
import com.dalnobex.skyirandroidtabapp.dao.UserSessionManager;
import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.dto.DVRDTO;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

import java.util.ArrayList;

public class ChannelDVRManager implements Runnable
{

	private Activity parentActivity;
	private Handler  handler;
	private ChannelDTO channel;
	private ProgressDialog initializingDialog;

	
	public ChannelDVRManager(Activity pActivity, Handler hand, ChannelDTO ch, ProgressDialog dialog)
	{
		this.parentActivity = pActivity;
		this.handler = hand;
		this.channel = ch;
		this.initializingDialog = dialog;
	}

	public void run()
	{
		
		System.out.println("ChannelDVRManager::run(): Pulling DVR list...");

		// A missing or empty URL ends the thread without posting anything, so neither the dialog
		// nor the handler is told.
		if(  channel == null || channel.getChannelDVRListURL() == null  || channel.getChannelDVRListURL().isEmpty())
		{
			
			System.out.println("ChannelDVRManager::run(): Exiting after Login Screen Activity Launched...");
			return;
		}
		else
		{
			
			Log.i("ChannelDVRManager::run()", " Proceeding with pulling DVR & URL "+ channel.getChannelDVRListURL());
			
			UserSessionManager usm = UserSessionManager.getInstance();
			
			ArrayList<DVRDTO> dvrList = usm.getChannelsDVRList(GlobalSettings.getUser(), channel.getChannelDVRListURL() );
			
			if(  dvrList != null )
			{
				Log.i("ChannelDVRManager::run()", " dvrList size is "+ dvrList.size());
				// The list is kept on the shared channel object; the intent built below carries no
				// extras.
				channel.setDvrList(dvrList);
				
				// now launch the Channel DVR Listing screen
				
				Intent intentLoc  = new Intent(parentActivity, ChannelDVRListingScreenActivity.class);

				// Dialog dismissal and startActivity belong on the UI thread, so both are wrapped
				// in a runnable posted there.
				this.parentActivity.runOnUiThread(new LaunchChannelsDVRListingScreenActivityManager(this.parentActivity, this.initializingDialog, intentLoc));
				
				Log.i("ChannelDVRManager::run()", " Exiting after launch attempt");
			}
			else
			{
				sendServerErrorToParentThreadHandler( GlobalSettings.getErrMessage());
			}
			
			System.out.println("ChannelDVRManager::run(): Exiting after pulling DVR list...");
		}
	}

	/**
	 * The bundle holds only ERR_KEY and no CMD_KEY, so a MessagesHandlerManager reading it falls
	 * back to ERROR and shows the error dialog.
	 */
	private void sendServerErrorToParentThreadHandler(String messageStr)
	{
		Bundle data = new Bundle();
		data.putString(MessagesHandlerManager.ERR_KEY, messageStr);
		Message errMsg = new Message();
		errMsg.setData(data);
		
		handler.sendMessage(errMsg);
	}
}
