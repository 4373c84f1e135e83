/*
 * A list-row image view that shows and toggles whether its assigned channel is a favorite. A click
 * flips the channel's string favorite flag at once and updates the shared favorites filter lists.
 * It then shows a blocking progress dialog on the channel listing activity and starts a background
 * UserManageFavoritesManager thread, passing itself, the session ID, that dialog and the channel.
 * dismissDialog, from IAsyncCommandHandler, refreshes both list adapters while the favorites
 * filter is selected and closes the dialog; showErrorDialog just defers to it. The focus flag and
 * the channel's favorite flag together pick one of four drawables.
 */
package com.dalnobex.skyirandroidtabapp.custom_comps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalnobex.skyirandroidtabapp.ChannelListingScreenActivity;
import com.dalnobex.skyirandroidtabapp.IAsyncCommandHandler;
import com.dalnobex.skyirandroidtabapp.IErrorHandler;
import com.dalnobex.skyirandroidtabapp.R;
import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.manager.ChannelFilterationAndSearchManager;
import com.dalnobex.skyirandroidtabapp.manager.MessagesHandlerManager;
import com.dalnobex.skyirandroidtabapp.manager.UserManageFavoritesManager;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

public class FavoritesImageView extends ImageView implements
		View.OnClickListener, IErrorHandler, IAsyncCommandHandler {
	
	
	
	private static String tagAppClass = "FavoritesImageView";
	private ChannelDTO assignedChannel;
	private Context myContext;
	/**
	 * This is the view's own focus flag, kept apart from framework focus, and isFocused() below
	 * overrides View.isFocused() to return it.
	 */
	private boolean isFocused;
	private MessagesHandlerManager handler;
	
	/**
	 * Held from the click until dismissDialog or activityCleanup closes it, and set to null after
	 * dismissal so a later close does nothing.
	 */
	protected ProgressDialog initializingDialog = null;
	/**
	 * This row's position in the favorites list, set from outside; it only serves to pick the
	 * scroll target after the list reloads.
	 */
	private int myIndexInList;
	
	public FavoritesImageView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    myContext = context;
	    assignedChannel = null;
	    isFocused = false;
	    this.setOnClickListener(this);
	    
	}
	
	public FavoritesImageView (Context context) {
		
		super(context);
		myContext= context;
		assignedChannel = null;
		isFocused = false;
		this.setOnClickListener(this);
		
    }
	 public FavoritesImageView (Context context, AttributeSet attrs) {
	    super(context, attrs, 0);
	    myContext= context;
		assignedChannel = null;
		isFocused = false;
		this.setOnClickListener(this);
		
	}
	 /**
	  * Of the four constructors, only this one sets a channel; with the others, setAssignedChannel
	  * must be called before any render or click, because the render and toggle code reads the
	  * channel directly.
	  */
	 public FavoritesImageView(Context context, ChannelDTO channel) {
		super(context);
		myContext = context;
		assignedChannel = channel;
		isFocused = false;
		this.setOnClickListener(this);
	}
	
	
	
	
	public Context getMyContext() {
		return myContext;
	}
	public void setMyContext(Context myContext) {
		this.myContext = myContext;
	}
	public boolean isFocused() {
		return isFocused;
	}
	public void setFocused(boolean isFocused) {
		this.isFocused = isFocused;
	}
	
	public ChannelDTO getAssignedChannel() {
		return assignedChannel;
	}
	public void setAssignedChannel(ChannelDTO assignedChannel) {
		this.assignedChannel = assignedChannel;
	}
	/**
	 * Re-applies the drawable for the current focus flag; call it after the channel's favorite
	 * state changes from outside this view.
	 */
	public void renderIconBasedOnChannelsState ()
	{
		if (this.isFocused) {
			
			showAsFocused();
			
		}
		else {
			
			showAsUnFocused();
		}
		
	}
	
	public void showAsFocused ()
	{
		
		isFocused = true;
		// The favorite flag is a string: "true" in any case counts as favorite, and any other
		// value shows the not-favorite icon.
		if (this.assignedChannel.getChannelIsFavorite().equalsIgnoreCase("true")) {
			
			
			this.setImageResource(R.drawable.in_favorites1_focused);
			
		}
		else {
			
			this.setImageResource(R.drawable.not_favorite_focused);
		}
	}
	
	public void showAsUnFocused ()
	{
		isFocused = false;
		if (this.assignedChannel.getChannelIsFavorite().equalsIgnoreCase("true")) {
			
			
			this.setImageResource(R.drawable.in_favorites1);
			
		}
		else {
			
			this.setImageResource(R.drawable.not_favorite);
			
		}
	}
	
	/**
	 * Parses the flag the same way the render methods do, since parseBoolean also ignores case.
	 * The local flag, the icon and the filter lists all change before the server call starts, so
	 * the screen shows the new state while the request is still pending.
	 */
	public void onBtnFavoritesTogglesClicked(View v){
		
		
		// toggle the favorite state locally, then sync it with the server in the background
		boolean isFavorite = Boolean.parseBoolean(this.assignedChannel.getChannelIsFavorite());
		
		if (isFavorite) {
			
			
			this.setImageResource(R.drawable.not_favorite_focused);
			this.assignedChannel.setChannelIsFavorite("false");
			ChannelFilterationAndSearchManager.removeChannelFromFavorites(assignedChannel);
			

		// The dialog is attached to the channel listing activity rather than to this view's
		// context, and it is handed to the worker along with this view.
		this.initializingDialog =  ProgressDialog.show(GlobalSettings.getRefActivityChListingScreen(), "Removing From Favorites ", 
				  "Attempting to Remove Channel from Favorites...", true);
			
		Log.i("LaunchLoginActivity::run()", " Proceeding with server removal call");
		
		
		// The boolean argument selects removal (false) or addition (true), and the channel passed
		// is the same instance whose flag was just changed.
		Thread favoritesThread = new Thread(new UserManageFavoritesManager(this, GlobalSettings.getUser().getSessionID(), initializingDialog, false, assignedChannel));
		favoritesThread.start();
		
		}
		else {
			
			this.setImageResource(R.drawable.in_favorites1_focused);
			this.assignedChannel.setChannelIsFavorite("true");
			ChannelFilterationAndSearchManager.addChannelToFavorites(assignedChannel);
			
			this.initializingDialog =  ProgressDialog.show(GlobalSettings.getRefActivityChListingScreen(), "Adding to Favorites ", 
					  "Attempting to Add Channel to Favorites...", true);
				
			Log.i("LaunchLoginActivity::run()", " Proceeding with server Addition call");
			
			
			Thread favoritesThread = new Thread(new UserManageFavoritesManager(this, GlobalSettings.getUser().getSessionID(), initializingDialog, true, assignedChannel));
			favoritesThread.start();
			
		}
		
		
		
	}


	@Override
	public void onClick(View v) {
		onBtnFavoritesTogglesClicked(v);
		
	}
	@Override
	public void showErrorDialog(String title, String message,
			String btn1Text, DialogInterface.OnClickListener btn1Listener, Context context) {
		
		Log.i("UserLoginScreenActivity::showErrorDialog()", " showing Error Dialog");
		
		dismissDialog();
		
	}
	@Override
	public void successMessage(String msgStr) {
		

	}
	
	
	public int getMyIndexInList() {
		return myIndexInList;
	}
	
	public void setMyIndexInList(int myIndexInList) {
		this.myIndexInList = myIndexInList;
	}
	
	@Override
	public void dismissDialog() {
		
		Log.i(tagAppClass, "dismissDialog():: Called");
		// The adapters are refreshed only while the favorites filter is selected, because only
		// then does the visible list depend on the flag that just changed.
		ChannelListingScreenActivity.EFilterType currentFilter = ChannelListingScreenActivity.getSelectedFilter();
		if (currentFilter == ChannelListingScreenActivity.EFilterType.FILTER_TYPE_FAVORITES) {
		Log.i (tagAppClass, "dismissDialog:: NEED TO RELOAD THE FAVORITES LIST AGAIN");
		
		
		// Set smooth Scrolling for when the favorite changes
		
			
			
		// notify data set changed
		
		
			try {
				final ChannelListingScreenActivity chActivityRef =GlobalSettings.getRefActivityChListingScreen();
				// Adapter updates and scrolling must run on the UI thread, so this work is posted
				// to the activity instead of being done on the calling thread.
				chActivityRef.runOnUiThread(new Runnable() {
					public void run() {
						ChannelListingScreenActivity chActivityRef =GlobalSettings.getRefActivityChListingScreen();
						chActivityRef.getFavoritesAdapter().notifyDataSetChanged();
						chActivityRef.getChAdapter().notifyDataSetChanged();
						// Scrolls to the row above this one, clamped at 0: index 5 scrolls to 4,
						// and index 0 gives -1, which scrolls to 0.
						int selection = myIndexInList -1;
				    	if (selection < 0) 
				    		selection = 0;
				    		
				    	chActivityRef.getListViewFavorites().smoothScrollToPosition(selection);
										
					}
				});
				// Pauses the calling thread for 300 ms after posting the refresh, before the
				// progress dialog below is dismissed.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
			
		}
		
		if (initializingDialog!= null) 
		{
			initializingDialog.dismiss();
			initializingDialog = null;
		}	
		
		Log.i(tagAppClass, "dismissDialog():: Called");
		
	}
	
	
	/**
	 * Closes any progress dialog still open, for use when the hosting screen goes away; a second
	 * call does nothing because the field is set to null.
	 */
	public void activityCleanup (){
		
		if (this.initializingDialog!= null) 
		{
			this.initializingDialog.dismiss();
			this.initializingDialog = null;
		}
		
	}
	
}
