/*
 * Shows the recordings of the selected channel in a grid and opens the video player for a tapped
 * recording that has a stream URL. onCreate takes the user and the active channels list from
 * GlobalSettings, picks the DVR list at the selected channel index, and gives that same list to a
 * DVRListingAdapter, so grid positions index both. The player intent carries no extras: the tapped
 * index and a playing flag are written to GlobalSettings first. onBackClick, the back key and the
 * error dialog's button all end in activityCleanup, which dismisses any progress dialog and then
 * finishes.
 */
package com.dalnobex.skyirandroidtabapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.dto.DVRDTO;
import com.dalnobex.skyirandroidtabapp.manager.MessagesHandlerManager;
import com.dalnobex.skyirandroidtabapp.util.Dialogs;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

import java.util.ArrayList;

public class ChannelDVRListingScreenActivity extends Activity implements IErrorHandler, IAsyncCommandHandler {

	private static String tagAppClass = "ChannelDVRListingScreenActivity";
	
	private DVRListingAdapter dvrAdapter;
	/**
	 * Held so the click listener can look up a tapped position in the same list the adapter shows.
	 */
	private ArrayList<DVRDTO> selectedChannelsDVRList;
	/**
	 * dismissDialog and activityCleanup dismiss this only when it is non-null and then clear it,
	 * so calling either twice does nothing extra.
	 */
	protected ProgressDialog initializingDialog = null;
	private Handler handler;
	private TextView firstNameText;
	private GridView dvrGridView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_dvr_listing);
		
		// The screen level marks this DVR listing; the back paths set it again before
		// finishing.
		GlobalSettings.setScreenLevel(GlobalSettings.DVR_LISTING_SCREEN);
		handler = new MessagesHandlerManager(this);
		
		firstNameText = (TextView)findViewById(R.id.txtFirstName);
		dvrGridView = (GridView)findViewById(R.id.dvr_list_view);
		
		// Without a logged-in user carrying subscribed channels the grid is never set up and the
		// screen closes at once.
		if (GlobalSettings.getUser() != null && GlobalSettings.getUser().getUserSubscribedChannels() != null) {
			
			// getSelectedChannel() is used as an index into the active channels list, so it must
			// be in range for that list.
			selectedChannelsDVRList = GlobalSettings.getArrayActiveChannelsList().get(GlobalSettings.getSelectedChannel()).getDvrList();
			dvrAdapter = new DVRListingAdapter(this, selectedChannelsDVRList);
			firstNameText.setText(GlobalSettings.getUser().getFirstName());
			
			dvrGridView.setAdapter(dvrAdapter);
			dvrGridView.setFocusable(true);
			dvrGridView.requestFocus();
			
			dvrGridView.setOnItemClickListener(new HandleChannelPlayClickSelectionListener());
		}
		else
		{
			// close activity, something went wrong.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("ChannelDVRListingScreenActivity::onResume()","Exiting");
	}

	public void onBackClick(View v) {
		Log.i("ChannelDVRListingScreenActivity::onBackClick()","Exiting");
		GlobalSettings.setScreenLevel(GlobalSettings.DVR_LISTING_SCREEN);
		activityCleanup();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		
		// Only the back key runs cleanup; every key, back included, still goes to the default
		// handling through the super call.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("ChannelDVRListingScreenActivity::onKeyDown()", "Back key pressed Exiting");
			GlobalSettings.setScreenLevel(GlobalSettings.DVR_LISTING_SCREEN);
			activityCleanup();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The passed button text and listener are not used: the dialog always has an OK button wired
	 * to ServerConnectionDialogListener, so pressing it closes this screen.
	 */
	@Override
	public void showErrorDialog(String title, String msg, String btn1, DialogInterface.OnClickListener btn1Listener, Context context) {
		Log.i("ChannelDVRListingScreenActivity::showErrorDialog()", " showing Error Dialog");
		Dialogs.errorDialogOneButton(title, msg, "OK", new ServerConnectionDialogListener(), context);
	}
	
	private class ServerConnectionDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.i("ChannelDVRListingScreenActivity:ServerConnectionDialogListener::onClick()", " Exiting App...");
			activityCleanup();
		}	
	}
	
	@Override
	public void successMessage(String successMsg) {
		// Do NOTHING. 
	}

	/**
	 * Same dialog handling as activityCleanup, but the screen stays open.
	 */
	@Override
	public void dismissDialog() {
		if (initializingDialog != null) {
			initializingDialog.dismiss();
			initializingDialog = null;
		}		
	}

	@Override
	public void activityCleanup() {
		// dismiss Progress Dialog.
		if (initializingDialog != null) {
			initializingDialog.dismiss();
			initializingDialog = null;
		}
		// terminate the activity gracefully
		finish();
	}
	
	private class HandleChannelPlayClickSelectionListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			Log.i("HandleChannelPlayClickSelectionListener::onItemClick()", " Playing Item at Position " + position);
			// Both globals are written before the URL check, so a tap on an entry without a stream
			// still changes the selected index and the playing flag.
			GlobalSettings.setSelectedDVRItem(position);
			GlobalSettings.setPlayingDVR(true);
			DVRDTO dvrObject = selectedChannelsDVRList.get(position);
			// A null entry or a null or empty HLS URL leaves the tap with no visible effect.
			if (dvrObject != null && dvrObject.getDvrHLSStreamURL() != null && !dvrObject.getDvrHLSStreamURL().isEmpty()) {
				Log.i("HandleChannelPlayClickSelectionListener::onItemClick()", " Playing URL " + dvrObject.getDvrHLSStreamURL());
				Intent videoPlayerIntent = new Intent(ChannelDVRListingScreenActivity.this, VideoPlayerActivity.class);
				startActivityForResult(videoPlayerIntent, 0);
			}
		}	
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(tagAppClass, "onConfigurationChanged():: Called...");
		super.onConfigurationChanged(newConfig);
		// Any orientation other than landscape, including undefined, takes the portrait branch.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			// Requested landscape orientation change. Let the activity fill the widgets.  
		    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    
		    // system UI visibility needs API level 14 or higher.
		 	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// Low profile dims the system bars rather than hiding them.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		 	Log.d(tagAppClass, "onConfigurationChanged():: LANDSCAPE ORIENTATION");
		}
		else {
			// Requested Portrait orientation change.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		    // system UI visibility needs API level 14 or higher.
		 	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// Resets the system UI flags so the bars show normally again.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		 	Log.d(tagAppClass, "onConfigurationChanged():: PORTRAIT ORIENTATION");		
		}
	}
	
}
