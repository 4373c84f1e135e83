/*
 * Builds the app's standard dialogs from plain arguments. The one-button and two-button alert
 * dialogs are created but not shown, so the caller must call show. The progress dialog is shown at
 * once and returned so that the caller can dismiss it later.
 */
package com.dalnobex.skyirandroidtabapp.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Dialogs 
{
	
	public static AlertDialog errorDialogOneButton(
			String title, String message, String btn1Text, 
			DialogInterface.OnClickListener btn1Listener, Context context)
	{
        AlertDialog.Builder dBuilder = new AlertDialog.Builder(context);
        dBuilder.setTitle(title);
        dBuilder.setMessage(message);
        // The single button is the positive button; with a null listener the button still closes
        // the dialog.
        dBuilder.setPositiveButton(btn1Text, btn1Listener);
        //generate and return the dialog to be shown
        return dBuilder.create();
	}
	
	public static AlertDialog errorDialogTwoButton(
			String title, String message, String btn1Text, 
			DialogInterface.OnClickListener btn1Listener, 
			String btn2Text, DialogInterface.OnClickListener btn2Listener, 
			Context context)
	{
        AlertDialog.Builder dBuilder = new AlertDialog.Builder(context);
        dBuilder.setTitle(title);
        dBuilder.setMessage(message);
        dBuilder.setPositiveButton(btn1Text, btn1Listener);
        dBuilder.setNegativeButton(btn2Text, btn2Listener);
        //generate and return the dialog to be shown
        return dBuilder.create();
	}
	
	public static ProgressDialog showProgressActivityDialog
		(String title, String message, Context context)
	{
		// ProgressDialog.show both creates and displays the dialog in one call.
		return (ProgressDialog.show
				(context, title, message));
	}
	
	public static void dismissProgressActivityDialog(ProgressDialog dialog)
	{
		// A null dialog throws NullPointerException.
		dialog.dismiss();
	}
}
