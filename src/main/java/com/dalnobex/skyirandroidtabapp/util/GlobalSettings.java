package com.dalnobex.skyirandroidtabapp.util;

import com.dalnobex.skyirandroidtabapp.ChannelListingScreenActivity;
import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.dto.UserSession;

import java.util.ArrayList;

/**
 * This class includes all the global variables and settings, which is
 * used by all other classes like the current user, the current screen
 * which the user is in (for settings menu), and other settings. This is
 * a static class shared by the whole program.
 */

public final class GlobalSettings
{
	/**
	 * Current authorized user
	 */
	private static UserSession user;
	
	//reference to the ChannelListingScreenActivity
	private static ChannelListingScreenActivity refActivityChListingScreen;
	
	/**
	 * The screen which the user is in, it is used for settings menu display
	 * option
	 */
	private static int screenLevel = 0;

	/**
	 * The constants which define each screen, the following value are
	 * considered for each screen in the screenLevel property
	 */
	public static final int SPLASH_SCREEN = 1;
	/**
	 * Screen levels start at 1. screenLevel's initial 0 matches none of them and means no screen
	 * has been set yet.
	 */
	public static final int LOGIN_SCREEN = 2;
	public static final int CHANNELS_LISTING_SCREEN = 3;
	public static final int DVR_LISTING_SCREEN = 4;
	public static final int VIDEO_PLAYER_SCREEN = 5;

	/**
	 * The string presentation of the received error messages from web service
	 * functions
	 */
	private static String errMessage = "";

	/**
	 * The selected channel index number, then user can use this property to get
	 * the selected channel and also the channel properties
	 */
	private static int selectedChannel = 0;

	/**
	 * The selected DVR item index number, then user can use this property to
	 * get the selected DVR item and also the DVR item's properties (if there is
	 * any)
	 */
	private static int selectedDVRItem = 0;
	
	/**
	 * The flag to indicate exiting the app
	 */
	private static boolean exitingApp = false;
	
	//the logged in user's Device UDID
	private static String deviceUDID = "";
	
	//the keep alive thread for keeping the user logged in and alive
	private static Thread userKeepAliveThread = null;
	
	/**
	 * Whether the user is currently playing a DVR clip
	 */
	private static boolean isPlayingDVR = false;
	
	/**
	 * Whether the channel directory is being loaded from the splash screen or not
	 */
	private static boolean isChannelListingLoadedFromSplashScreen = false;
	
	/**
	 * To distinguish if a favorite channel is playing or a regular one
	 */
	private static boolean isPlayingFavorites = false;
	
	/**
	 * Gets the flag which indicates that the Channel List has been loaded from the Splash Screen. 
	 * @return the flag which indicates if the Channel List has been loaded from the Splash Screen.
	 */
	public static boolean isChannelListingLoadedFromSplashScreen() 
	{
		// Most fields here are plain statics without synchronization. Only the keep-alive and
		// logging-out accessors lock the class.
		return isChannelListingLoadedFromSplashScreen;
	}

	/**
	 * Sets the flag which indicates that the Channel List has been loaded from the Splash Screen.
	 * @param isChannelListingLoadedFromSplashScreen The flag which indicates that the Channel List has been loaded from the Splash Screen.
	 */
	public static void setChannelListingLoadedFromSplashScreen(boolean isChannelListingLoadedFromSplashScreen) 
	{
		// UserLogoutManager reads this flag to choose between launching the login screen and
		// asking the activity to clean up.
		GlobalSettings.isChannelListingLoadedFromSplashScreen = isChannelListingLoadedFromSplashScreen;
	}


/**
 * Returns null until setRefActivityChListingScreen has been called.
 */
public static ChannelListingScreenActivity getRefActivityChListingScreen() {
		return refActivityChListingScreen;
	}

	public static void setRefActivityChListingScreen(
			ChannelListingScreenActivity refActivityChListingScreen) {
		GlobalSettings.refActivityChListingScreen = refActivityChListingScreen;
	}

	/**
	 * Gets the authorized user
	 * 
	 * @return the authorized user
	 */
	public static UserSession getUser() 
	{
		// Null until setUser is called. The logout and favorites tasks pass this value straight to
		// server calls.
		return user;
	}

	/**
	 * Sets the authorized user
	 * 
	 * @param user
	 *            The authorized user
	 */
	public static void setUser(UserSession user) 
	{
		GlobalSettings.user = user;
	}

	/**
	 * Gets the screen which the user is in, it is used for settings menu
	 * display option
	 * 
	 * @return the screen level
	 */
	public static int getScreenLevel() 
	{
		return screenLevel;
	}

	/**
	 * Sets the screen level which the user is on, which is used for settings
	 * menu display option
	 * 
	 * @param screenLevel
	 *            The screen level which the user is on
	 */
	public static void setScreenLevel(int screenLevel) 
	{
		GlobalSettings.screenLevel = screenLevel;
	}

	/**
	 * Gets the selected channel index number
	 * 
	 * @return the selected channel number
	 */
	public static int getSelectedChannel() 
	{
		// An index into the active channel list; nothing here checks it against the list size.
		return selectedChannel;
	}

	/**
	 * Sets the selected channel index number
	 * 
	 * @param selectedChannel
	 *            The selected channel index number
	 */
	public static void setSelectedChannel(int selectedChannel) 
	{
		GlobalSettings.selectedChannel = selectedChannel;
	}
	
	/**
	 * Gets the selected DVR item index number
	 * 
	 * @return the selected DVR item index number
	 */
	public static int getSelectedDVRItem() 
	{
		return selectedDVRItem;
	}

	/**
	 * Sets the selected DVR item index number
	 * 
	 * @param selectedDVRItem
	 *            The selected DVR item index number
	 */
	public static void setSelectedDVRItem(int selectedDVRItem) 
	{
		GlobalSettings.selectedDVRItem = selectedDVRItem;
	}

	/**
	 * Gets the error message which is received from web services
	 * 
	 * @return the error message
	 */
	public static String getErrMessage() 
	{
		return errMessage;
	}

	/**
	 * Sets the error message which is received from web services
	 * 
	 * @param errMessage
	 *            The error message
	 */
	public static void setErrMessage(String errMessage) 
	{
		GlobalSettings.errMessage = errMessage;
	}
	
	/**
	 * Get the instance of the reference to the user keep-alive thread
	 * @return the instance of the reference to the user keep-alive thread
	 */
	public static synchronized Thread getUserKeepAliveThread() 
	{
		return userKeepAliveThread;
	}

	/**
	 * Set the instance of the reference to the user keep-alive thread
	 */
	public static synchronized void setUserKeepAliveThread(Thread t)
	{
		userKeepAliveThread = t;
	}

	/**
	 * Stops the user keep-alive thread
	 */
	public static synchronized void stopUserKeepAliveThread() 
	{
		// interrupt() only asks the thread to stop, so the thread must check its interrupt status
		// to end. Clearing the reference makes a second call do nothing; a new thread must be
		// registered again.
		if (userKeepAliveThread != null)
		{
			userKeepAliveThread.interrupt();
			userKeepAliveThread = null;
		}
	}
	
	public static boolean isPlayingDVR() 
	{
		return isPlayingDVR;
	}

	public static void setPlayingDVR(boolean isPlayingDVR) 
	{
		GlobalSettings.isPlayingDVR = isPlayingDVR;
	}
	
	public static synchronized boolean isLoggingOut()
	{
		// Logging out and exiting the app share this one flag. UserLogoutManager's constructor
		// sets it to true, and only setLoggingOut changes it.
		return exitingApp;
	}
	
	public static synchronized void setLoggingOut(boolean e)
	{
		exitingApp = e;
	}
	
	/**
	 * Gets the logged in user's Device UDID.
	 * @return Logged in user's Device UDID
	 */
	public static String getDeviceUDID() 
	{
		return deviceUDID;
	}

	/**
	 * Sets the logged in user's Device UDID.
	 * @param deviceUDID The logged in user's Device UDID.
	 */
	public static void setDeviceUDID(String deviceUDID) 
	{
		// Empty until set.
		GlobalSettings.deviceUDID = deviceUDID;
	}
	
	/**
	 * Gets the isPlayingFavorites flag
	 * @return Whether the player is currently playing a Favorites channel
	 */
	public static boolean isPlayingFavorites() 
	{
		return isPlayingFavorites;
	}

	/**
	 * Sets the isPlayingFavorites flag
	 * @param isPlayingFavorites The value for the isPlayingFavorites flag
	 */
	public static void setPlayingFavorites(boolean isPlayingFavorites) 
	{
		GlobalSettings.isPlayingFavorites = isPlayingFavorites;
	}
	
	private static ArrayList<ChannelDTO> arrayActiveChannelsList;
	

	public static void unSetArrayActiveChannelsList()
	{
	}
	public static  ArrayList<ChannelDTO> getArrayActiveChannelsList()
	{
		return arrayActiveChannelsList;
	}
	public static void setArrayActiveChannelsList(
			ArrayList<ChannelDTO> arrayActiveChannelsList) 
	{
		// Stores the caller's list itself, so later changes to that list show up here.
		GlobalSettings.arrayActiveChannelsList = arrayActiveChannelsList;
	}
}
