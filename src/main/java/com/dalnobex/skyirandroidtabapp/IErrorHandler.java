/*
 * Callback a screen implements to show an error dialog with a title, message and one button.
 */
package com.dalnobex.skyirandroidtabapp;

import android.content.Context;
import android.content.DialogInterface;

public interface IErrorHandler {
	
	public void showErrorDialog(String title, String msg, String btn1, DialogInterface.OnClickListener btn1Listener, Context context);
}
