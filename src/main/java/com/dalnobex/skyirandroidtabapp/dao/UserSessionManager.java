/*
 * A lazily created singleton that holds login credentials and the last session ID, and turns each
 * account operation into a TulixClient request whose InputStream is parsed by
 * XMLParserTulixService. Every method that takes a UserSession copies its session ID into the
 * shared sessionId field before sending the request. When the client returns null, methods that
 * return text give an "Error: ..." string, the list methods return null, and login returns a
 * UserSession carrying that error. Credentials passed to the three-argument getInstance overwrite
 * those of an existing instance.
 */
package com.dalnobex.skyirandroidtabapp.dao;

import android.util.Log;

import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.dto.DVRDTO;
import com.dalnobex.skyirandroidtabapp.dto.UserSession;
import com.dalnobex.skyirandroidtabapp.service_access_layer.TulixClient;
import com.dalnobex.skyirandroidtabapp.util.XMLParserTulixService;

import java.io.InputStream;
import java.util.ArrayList;

/*
 * 
 * This manager class Encapsulates talking to the server and manages User Login and Logout.
 * Singleton class
 * 
 * 
 */

public class UserSessionManager {
	
	/**
	 * This one object is shared by all callers and is built by whichever getInstance overload runs
	 * first.
	 */
	private static UserSessionManager instance = null;
	private String email;
	private String password;
	private String sessionId; // contains useless data till Log-in call is made
	private String deviceUDID; 
	
	
	private UserSessionManager () {
		
		email = "";
		password = "";
		sessionId = "";
	}
	
	
	private UserSessionManager (String email1, String password1) {
		
		email = email1;
		password = password1;
		sessionId = "";
	}
	
	
	private UserSessionManager (String email1, String password1, String deviceUDID1) {
		
		email = email1;
		password = password1;
		sessionId = "";
		deviceUDID = deviceUDID1;
	}
	
	
	
	/**
	 * Returns the existing instance unchanged; if it runs first, it creates one with an empty
	 * email, password and session and a null device ID.
	 */
	public static UserSessionManager getInstance (){
		
		if (instance == null)
			instance = new UserSessionManager();
		
		return instance;
	}
	
	
	/**
	 * Unlike the no-argument overload, this replaces the stored credentials on every call, so the
	 * next login uses the newest email, password and device ID.
	 */
	public static UserSessionManager getInstance (String email1, String password1, String deviceUDID1){
		
		if (instance == null)
			instance = new UserSessionManager(email1, password1, deviceUDID1);
		else
		{
			instance.setEmail(email1);
			instance.setDeviceUDID(deviceUDID1);
			instance.setPassword(password1);
		}
		
		return instance;
	}
	
	
	
	/**
	 * Uses the stored credentials, so the three-argument getInstance must have set them first. On
	 * success the parsed session gets the email and password copied into it; when no response
	 * comes back, a new UserSession is built with the error text as its third argument.
	 */
	public UserSession doUserLogin (){
		
		UserSession usObj;
		InputStream is= TulixClient.loginUser(email, password, deviceUDID);
		
		
		if (is!= null) {
			 
			usObj = XMLParserTulixService.parseUserSessionServerResponse  (is);
			usObj.setEmail(email);
			usObj.setPassword(password);
			Log.i("UserSessionManager", "doUserLogin(): login response received");
		}
		else
		{
			usObj = new UserSession (this.email, this.password, "Error: Error in connecting to Server");
			
		}
			
		return usObj;
	}
	
	
	
	public String doUserLogout (UserSession usObj) {
		
		String sessionLogoutResponse;
		
		
		// A null session is reported as an error string without contacting the server.
		if (usObj==null) {
			
			sessionLogoutResponse = "Error:: No User logged in";
			
		}
		else {
			
			sessionId = usObj.getSessionID();
			InputStream is= TulixClient.logoutUser(sessionId);
			if (is!= null) {
				
				sessionLogoutResponse = XMLParserTulixService.parseUserLogoutServerResponse  (is);
				// Clears the caller's session ID once any response arrives, whatever the parsed
				// result says.
				usObj.setSessionID("");
				Log.i("UserSessionManager", "doUserLogout(): logout response received");
			}
			else
			{
				sessionLogoutResponse = "Error: Error in connecting to Server";
				
			}
				
		}
		
		return sessionLogoutResponse;	
	}
	

	/**
	 * Only the channel ID is sent to the server; the result is the parsed response text, or an
	 * "Error:" string when no stream came back.
	 */
	public String addChannelToFavorites (ChannelDTO channelToAddToFav,UserSession usObj) {
	
		 String favoritesResponse;
		
		// usObj should be valid, not null
		
		sessionId = usObj.getSessionID();
			InputStream is= TulixClient.addChannelToFavorites (sessionId, channelToAddToFav.getChannelId() );
			if (is!= null) {
				
				favoritesResponse = XMLParserTulixService.parseUserAddRemoveFavoritesServerResponse (is);
				
				
				Log.i("UserSessionManager", "addChannelToFavorites(): response received");
			}
			else
			{
				favoritesResponse = "Error: Error in connecting to Server";
				
			}
		
		return favoritesResponse;
	}
	

	/**
	 * Mirrors addChannelToFavorites with the remove request, and the same parser reads both
	 * responses.
	 */
	public String removeChannelFromFavorites (ChannelDTO channelToRemoveFromFav,UserSession usObj) {
		
		 String favoritesResponse;
		
		// usObj should be valid, not null
		
		sessionId = usObj.getSessionID();
			InputStream is= TulixClient.removeChannelFromFavorites (sessionId, channelToRemoveFromFav.getChannelId() );
			if (is!= null) {
				
				favoritesResponse = XMLParserTulixService.parseUserAddRemoveFavoritesServerResponse (is);
				
				
				Log.i("UserSessionManager", "removeChannelFromFavorites(): response received");
			}
			else
			{
				favoritesResponse = "Error: Error in connecting to Server";
				
			}
		
		return favoritesResponse;
	}
	
	
	/**
	 * A null return means no server response arrived; otherwise the list is whatever the parser
	 * builds from the stream.
	 */
	public ArrayList <ChannelDTO> getUserSubscribedChannels (UserSession usObj){
		
		ArrayList <ChannelDTO> userChannelsList;
		
		sessionId = usObj.getSessionID();
		
		InputStream is= TulixClient.getUserChannels(sessionId);
		if (is!= null) {
			
			userChannelsList = XMLParserTulixService.parseUserSubscribedChanelsServerResponse  (is);
			
		}
		else
			userChannelsList = null;
		
		return userChannelsList;
		
	}
	
	
	
	/**
	 * channelURL goes to the client together with the session ID; the list size is logged only
	 * when the parser returns a non-null list.
	 */
	public ArrayList <DVRDTO> getChannelsDVRList (UserSession usObj,  String channelURL) {
		
		ArrayList <DVRDTO> userChannelDVRList;
		
		sessionId = usObj.getSessionID();
		
		InputStream is= TulixClient.getDVRListForChannel(sessionId, channelURL);
		if (is!= null) {
			
			userChannelDVRList = XMLParserTulixService.parseChannelsDvrListServerResponse  (is);
			
			if (userChannelDVRList!=null) {
				
				Log.i("UserSessionManager::getChannelsDVRList():",String.valueOf( userChannelDVRList.size()));
			}
			
		}
		else
			userChannelDVRList = null;
		
		return userChannelDVRList;
		
	}
	
	
	/**
	 * Takes a raw session ID instead of a UserSession and, unlike the other requests, does not
	 * store it in sessionId.
	 */
	public String sendKeepAlive (String sID){
		
		 String sessionKeepAliveResponse;
		
		 InputStream is= TulixClient.keepAliveUser(sID);
			if (is!= null) {
				
				sessionKeepAliveResponse = XMLParserTulixService.parseUserKeepAliveServerResponse (is);
				Log.i("sendKeepAlive(): response", sessionKeepAliveResponse);
				
			}
			else
			{
				sessionKeepAliveResponse = "Error: Error in connecting to Server";
				
			}
				
		
		return sessionKeepAliveResponse;
	}
	
	

	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getPassword() {
		return password;
	}


	public void setPassword(String password) {
		this.password = password;
	}


	public String getSessionId() {
		return sessionId;
	}


	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


	public String getDeviceUDID() {
		return deviceUDID;
	}


	public void setDeviceUDID(String deviceUDID) {
		this.deviceUDID = deviceUDID;
	}


	@Override
	public String toString() {
		return "UserSessionManager [email=" + email + ", password=" + password
				+ ", sessionId=" + sessionId + "]";
	}
	
}
