/*
 * Robolectric tests of the signed-in session: the keep-alive thread, the logout button and the
 * back key on the listing. service calls the test server named by the tv.service.url property
 * directly, with an operation and a session id, to end a session or probe it behind the app's
 * back. confirmLogout presses OK on the latest dialog after checking that it is showing.
 */
package com.dalnobex.skyirandroidtabapp;

import static com.dalnobex.skyirandroidtabapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.dalnobex.skyirandroidtabapp.util.AppPreferencesTulix;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs on the Robolectric Android runtime.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	/**
	 * Each test starts from a reset app.
	 */
	@Before
	public void setUp() throws Exception {
		resetApp();
	}

	/**
	 * Sends the raw request and returns the whole reply as a String; the id is appended to the URL
	 * as given.
	 */
	private static String service(String operation, String sessionId) throws Exception {
		return new String(new URL(System.getProperty("tv.service.url") + "operation=" + operation + "&sid=" + sessionId).openStream().readAllBytes());
	}

	/**
	 * Fails if no dialog is showing, so the logout prompt is part of what the tests check.
	 */
	private static void confirmLogout() {
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * A keep-alive round with a valid session leaves the thread alive. Once the server has ended
	 * the session, the next round must stop the thread within 5 s and clear the global reference.
	 * The screen must then report that the session is not valid.
	 */
	@Test
	public void keepAliveRunsWhileSignedInAndEndsOnAServerError() throws Exception {
		logIn(ANN, ANN_PASSWORD);
		Thread keepAlive = GlobalSettings.getUserKeepAliveThread();

		keepAlive.interrupt(); // the minute is up
		keepAlive.join(1000);
		assertTrue(keepAlive.isAlive());

		service("logoutUser", GlobalSettings.getUser().getSessionID()); // the session ends on the server
		keepAlive.interrupt();
		keepAlive.join(5000);
		assertFalse(keepAlive.isAlive());
		assertNull(GlobalSettings.getUserKeepAliveThread());
		waitUntil("the screen to say so", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("session is not valid"));
	}

	/**
	 * Confirming the logout must finish the listing and end the session on the server, so a
	 * keepAlive on the old id returns an Error key. The keep-alive thread must also stop within 2
	 * s.
	 */
	@Test
	public void logoutButtonEndsTheSessionAndReturnsToTheLoginScreen() throws Exception {
		ChannelListingScreenActivity listing = logIn(ANN, ANN_PASSWORD);
		String sessionId = GlobalSettings.getUser().getSessionID();
		Thread keepAlive = GlobalSettings.getUserKeepAliveThread();

		listing.findViewById(R.id.logoutBtn).performClick();
		confirmLogout();

		waitUntil("the listing to close", listing::isFinishing);
		assertTrue(service("keepAlive", sessionId).contains("<key>Error</key>"));
		keepAlive.join(2000);
		assertFalse(keepAlive.isAlive());
	}

	/**
	 * The listing is reached through the splash auto-login. The first back closes the categories
	 * tab, returning the filter to channels, and the second closes search. Neither may raise a
	 * dialog. Only the third back asks to log out.
	 */
	@Test
	public void backClosesTabsAndSearchFirstThenAsksToLogOut() throws Exception {
		AppPreferencesTulix.setRememberMe(true);
		AppPreferencesTulix.setEmail(ANN);
		AppPreferencesTulix.setPassword(ANN_PASSWORD);
		ChannelListingScreenActivity listing = nextScreen(Robolectric.buildActivity(LaunchSplashScreenActivity.class).setup().get(), ChannelListingScreenActivity.class);
		// Kept so that assertSame can show that the first two back presses opened no dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

		listing.findViewById(R.id.btnCategoriesList).performClick();
		press(listing, KeyEvent.KEYCODE_BACK);
		assertEquals(ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL, ChannelListingScreenActivity.getSelectedFilter());
		listing.findViewById(R.id.btnSearch).performClick();
		press(listing, KeyEvent.KEYCODE_BACK);
		assertEquals(android.view.View.GONE, listing.findViewById(R.id.searchHeader).getVisibility());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		press(listing, KeyEvent.KEYCODE_BACK);
		confirmLogout();

		// opened by the splash screen, so the logout opens a new login screen
		nextScreen(listing, UserLoginScreenActivity.class);
		assertTrue(listing.isFinishing());
	}
}
