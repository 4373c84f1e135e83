/*
 * A UI-thread runnable that closes a progress dialog and then opens the next screen from the given
 * activity. UserLoginManager posts it with runOnUiThread after its background work. Any field may
 * be null: a null dialog skips dismissal, and a null activity skips everything else. A null intent
 * starts nothing but may still finish the parent.
 */
package com.dalnobex.skyirandroidtabapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

public class LaunchChannelListingScreenActivityManager implements Runnable 
{
	private Activity parentActivity;
	private Intent intentActivity;
	private ProgressDialog initializingDialog;
	
	public LaunchChannelListingScreenActivityManager(Activity pActivity)
	{
		this.parentActivity = pActivity;
		this.intentActivity = null;
		this.initializingDialog = null;
	}
	
	public LaunchChannelListingScreenActivityManager(Activity pActivity, ProgressDialog dialog)
	{
		this.parentActivity = pActivity;
		this.initializingDialog = dialog;
		this.intentActivity = null;
	}
	
	public LaunchChannelListingScreenActivityManager(ProgressDialog dialog, Intent intArg)	
	{
		this.parentActivity = null;
		this.intentActivity = intArg;
		this.initializingDialog = dialog;
	}

	public LaunchChannelListingScreenActivityManager(Activity pActivity, ProgressDialog dialog, Intent intArg)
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
			// The field is nulled after dismissal so a second run does not dismiss the same dialog
			// again.
			this.initializingDialog.dismiss();
			this.initializingDialog = null;
		}
		
		if( this.parentActivity != null )
		{
			if( this.intentActivity != null )
				this.parentActivity.startActivity(this.intentActivity);
			
			// When the GlobalSettings flag says the listing was loaded from the splash screen, the
			// parent is finished after the start, so it leaves the back stack.
			if( GlobalSettings.isChannelListingLoadedFromSplashScreen() == true )
			{
				Log.i("LaunchChannelListingScreenActivityManager::run()", "Finishing parent as started by Splash..");
				this.parentActivity.finish();
			}
		}
	}
	
	/**
	 * Builds a fresh instance on every call; no instance is cached.
	 */
	public static LaunchChannelListingScreenActivityManager getInstance( Activity pActivity, ProgressDialog dialog, Intent intArg )
	{
		return new  LaunchChannelListingScreenActivityManager( pActivity, dialog,  intArg );
	}

}
