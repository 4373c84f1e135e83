package com.dalnobex.skyirandroidtabapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class contains the preferences values to be stored. It has
 * defined preferences to be stored and used through out the
 * application.
 */
public final class AppPreferencesTulix 
{
	/**
	 * initializeAppPreference must run before any getter or setter. Until then appPrefs and
	 * prefsEditor are null and every accessor throws a NullPointerException.
	 */
	private static SharedPreferences appPrefs = null;

	private static SharedPreferences.Editor prefsEditor;

	private static final String prefName = "com.tulix.app.preferences";

	private static final String rememberMe = "rememberMe";

	private static final String email = "email";

	private static final String password = "password";

	/**
	 * Initializes the shared preferences and editor on first call
	 * */
	public static void initializeAppPreference(Context ctxt) {

		// Only the first context is used; later calls do nothing.
		if (appPrefs == null) 
		{
			appPrefs = ctxt.getSharedPreferences(prefName,
					Context.MODE_PRIVATE);
			// One editor is shared by all setters. Each setter commits at once, writing
			// synchronously on the calling thread.
			prefsEditor = appPrefs.edit();
		}
	}

	// //////// GETTERS //////////////
	
	/**
	 * 
	 * @param defValue
	 *            This represents the default value to be returned if the
	 *            preference is not found.
	 * @return the remember-me flag
	 */
	public static boolean getRememberMe(boolean defValue) {

		return appPrefs.getBoolean(rememberMe, defValue);
	}

	public static String getEmail(String val) {

		return appPrefs.getString(email, val);
	}

	public static String getPassword(String val) {

		return appPrefs.getString(password, val);
	}

	// //////////// SETTERS ///////////////// 
	
	public static void setRememberMe(boolean val) {

		prefsEditor.putBoolean(rememberMe, val);
		prefsEditor.commit();
	}

	public static void setEmail(String val) {

		prefsEditor.putString(email, val);
		prefsEditor.commit();
	}

	public static void setPassword(String val) {

		prefsEditor.putString(password, val);
		prefsEditor.commit();
	}
}
