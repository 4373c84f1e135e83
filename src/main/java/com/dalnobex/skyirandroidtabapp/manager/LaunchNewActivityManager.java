/*
 * A UI-thread runnable that dismisses a progress dialog, starts the given intent, and then either
 * cleans up or finishes the parent, depending on the GlobalSettings screen level.
 */
package com.dalnobex.skyirandroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.dalnobex.skyirandroidtabapp.IAsyncCommandHandler;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

public class LaunchNewActivityManager implements Runnable
{
	private Intent intent;
	private Activity parentActivity;
	private ProgressDialog initializingDialog;

	public LaunchNewActivityManager(Intent intArg, Activity pActivity, ProgressDialog dialog)
	{
		this.intent = intArg;
		this.parentActivity = pActivity;
		this.initializingDialog = dialog;
	}
	
	@Override
	public void run()
	{
		if( this.initializingDialog != null )
		{
			this.initializingDialog.dismiss();
			this.initializingDialog = null;
		}
		
		// The level is read before startActivity, so the branch below uses the level as it stood
		// when run began.
		int activityScreen = GlobalSettings.getScreenLevel();
		
		// With a null activity, run only closes the dialog.
		if( parentActivity != null )
		{
			this.parentActivity.startActivity( this.intent);
			
			// On the channel listing screen clean up the current activity, otherwise finish it
			if( activityScreen == GlobalSettings.CHANNELS_LISTING_SCREEN )
			{
				// There the parent must implement IAsyncCommandHandler or the cast throws
				// ClassCastException.
				IAsyncCommandHandler handler = (IAsyncCommandHandler) parentActivity;
				handler.activityCleanup();
			}
			else	
				parentActivity.finish();
			
		}
	}

}
