/*
 * A UI-thread runnable that dismisses a progress dialog and then starts the given intent from the
 * given activity; ChannelDVRManager posts it with runOnUiThread once the DVR list is stored.
 * Unlike the channel-listing launcher, it never finishes the parent, so the back button returns to
 * the calling screen.
 */
package com.dalnobex.skyirandroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

public class LaunchChannelsDVRListingScreenActivityManager implements Runnable 
{
	private Activity parentActivity;
	private Intent intentActivity;
	private ProgressDialog initializingDialog;
	
	public LaunchChannelsDVRListingScreenActivityManager(Activity pActivity)
	{
		this.parentActivity = pActivity;
		this.intentActivity = null;
		this.initializingDialog = null;
	}
	
	public LaunchChannelsDVRListingScreenActivityManager(Activity pActivity, ProgressDialog dialog)
	{
		this.parentActivity = pActivity;
		this.initializingDialog = dialog;
		this.intentActivity = null;
	}
	
	public LaunchChannelsDVRListingScreenActivityManager(ProgressDialog dialog, Intent intArg)	
	{
		this.parentActivity = null;
		this.intentActivity = intArg;
		this.initializingDialog = dialog;
	}

	public LaunchChannelsDVRListingScreenActivityManager(Activity pActivity, ProgressDialog dialog, Intent intArg)
	{
		this.parentActivity = pActivity;
		this.intentActivity = intArg;
		this.initializingDialog = dialog;
	}

	@Override
	public void run()
	{
		/*
		 * 	
		 * 	From where ever this runnable is being called, we need to pass only the parentActivity and 
		 * 	optionally an intent instance if needed.
		 * 
		 */
		
		if( this.initializingDialog != null )
		{
			// The dialog is dismissed first so it is gone before the new activity covers the
			// screen; nulling the field stops a second run from dismissing it again.
			this.initializingDialog.dismiss();
			this.initializingDialog = null;
		}
		
		// Both an activity and an intent are required; if either is missing, run only closes the
		// dialog.
		if( this.parentActivity != null && this.intentActivity != null )
		{
			this.parentActivity.startActivity(this.intentActivity);
		}
	}
	
	public static LaunchChannelsDVRListingScreenActivityManager getInstance( Activity pActivity, ProgressDialog dialog, Intent intArg )
	{
		return new  LaunchChannelsDVRListingScreenActivityManager( pActivity, dialog,  intArg );
	}

}
