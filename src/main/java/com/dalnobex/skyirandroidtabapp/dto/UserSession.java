package com.dalnobex.skyirandroidtabapp.dto;

import java.util.ArrayList;

/**
 * 
 * This class represents the signed-in user: the credentials used to log in,
 * the session id given by the server, the first name to greet the user with
 * and the channels of the user's plan.
 *
 */
public class UserSession {

	/**
	 * The email the user logged in with.
	 */
	private String email;

	/**
	 * The password the user logged in with.
	 */
	private String password;

	/**
	 * The session id given by the server, or a text starting with "Error" when the login failed.
	 */
	private String sessionID;

	/**
	 * The first name as the server's login reply gives it.
	 */
	private String firstName;

	/**
	 * The channels of the user's plan; null until they are loaded.
	 */
	private ArrayList<ChannelDTO> userSubscribedChannels;

	public UserSession() {
		// Empty strings rather than nulls, so the getters return a string even on a blank session.
		this("", "", "");
	}

	public UserSession(String email, String password, String sessionID) {
		this.email = email;
		this.password = password;
		this.sessionID = sessionID;
		// Every constructor leaves the first name empty until setFirstName is called.
		this.firstName = "";
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public ArrayList<ChannelDTO> getUserSubscribedChannels() {
		// This returns the stored list itself, so changes to it also change the session.
		return userSubscribedChannels;
	}

	public void setUserSubscribedChannels(ArrayList<ChannelDTO> userSubscribedChannels) {
		this.userSubscribedChannels = userSubscribedChannels;
	}

	/**
	 * Drops the subscribed channels, so a screen that needs them finds none.
	 */
	public void unSetUserSubscribedChannels() {
		this.userSubscribedChannels = null;
	}
}
