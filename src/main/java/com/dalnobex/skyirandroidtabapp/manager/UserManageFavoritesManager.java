package com.dalnobex.skyirandroidtabapp.manager;

import android.app.ProgressDialog;
import android.util.Log;

import com.dalnobex.skyirandroidtabapp.IAsyncCommandHandler;
import com.dalnobex.skyirandroidtabapp.dao.UserSessionManager;
import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

/**
 * Adds or removes one channel in the current user's favorites, then asks the command handler to
 * dismiss its dialog.
 */
public class UserManageFavoritesManager implements Runnable 
{
	//the command handler (parent activity) that uses this class
	private IAsyncCommandHandler commandHandler;
	//the initializing dialog
	private ProgressDialog initializingDialog;
	//the user session id used to call server functions
	private String sessionId = "";
	//the channel to add or remove from favorites
	private ChannelDTO channel;
	//flag to distinguish between adding and removing fav channels
	private boolean isAdding = true;
	
	public UserManageFavoritesManager
		(IAsyncCommandHandler cmdHandler, 
	    String sessionId, ProgressDialog dialog, 
	    boolean isAddingFav, ChannelDTO passedChannel) 
	{
		commandHandler = cmdHandler;
		this.sessionId = sessionId;
		initializingDialog = dialog;
		isAdding = isAddingFav;
		//the passed channel
		channel = passedChannel;
	}

	@Override
	public void run() 
	{
		System.out.println("UserManageFavoritesManager::run(): " +
				"Called for isAdding " + isAdding);
		// Either way the server response is only logged. A failed request ends exactly like a
		// successful one, with the dialog dismissed, and commandHandler must not be null.
		if (isAdding == true)
		{
			Log.i("UserManageFavoritesManager::run()", 
					" Proceeding with Adding to Favorites");
			//call the add to favorites module
			UserSessionManager usm = UserSessionManager.getInstance();
			// The user is read from GlobalSettings when run() executes, not when this object is
			// built.
			String addToFavServerResponse = 
					usm.addChannelToFavorites(channel, GlobalSettings.getUser());

			Log.i("UserManageFavoritesManager::run()", 
					" addToFavServerResponse " + addToFavServerResponse);
			System.out.println
				("UserManageFavoritesManager::run(): " +
						"Exiting after Adding to Favorites...");
		}
		else 
		{
			Log.i("UserManageFavoritesManager::run()", 
					" Proceeding with Removal from Favorites");
			//call the remove from favorites module
			UserSessionManager usm = UserSessionManager.getInstance();
			String removeFromFavServerResponse = 
					usm.removeChannelFromFavorites(channel, GlobalSettings.getUser());

			Log.i("UserManageFavoritesManager::run()", 
					" removeFromFavServerResponse " + removeFromFavServerResponse);
			System.out.println("UserManageFavoritesManager::run(): " +
					"Exiting after Removal From Favorites...");
		}
		//dismiss the initializing dialog
		commandHandler.dismissDialog();
		System.out.println("UserManageFavoritesManager::run(): Exiting...");
	}
}
