package com.dalnobex.skyirandroidtabapp;

/**
 * Callbacks that background work uses to report back to the screen that started it.
 */
public interface IAsyncCommandHandler {

	// used for handling the asynchronous display of messages.
	public void successMessage(String successMsg);
		
	public void dismissDialog();
	
	public void activityCleanup();	
}
