/*
 * Robolectric tests of getting signed in: the splash screen with and without a saved login, the
 * login form with remember-me, and refusals from both paths. loginScreen builds a fresh login
 * activity with the fields filled. shownError waits for a showing alert that is not the progress
 * dialog. The last test logs a second user in from another device through the service URL and logs
 * that session out in a finally block.
 */
package com.dalnobex.skyirandroidtabapp;

import static com.dalnobex.skyirandroidtabapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalnobex.skyirandroidtabapp.util.AppPreferencesTulix;

import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs on the Robolectric Android runtime.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

	/**
	 * Each test starts from a reset app with no saved login.
	 */
	@Before
	public void setUp() throws Exception {
		resetApp();
	}

	/**
	 * With remember-me and credentials stored, the splash logs in by itself, opens the listing
	 * greeting Ann and finishes.
	 */
	@Test
	public void startWithRememberMeLogsInAndOpensTheListing() throws Exception {
		AppPreferencesTulix.setRememberMe(true);
		AppPreferencesTulix.setEmail(ANN);
		AppPreferencesTulix.setPassword(ANN_PASSWORD);

		LaunchSplashScreenActivity splash = Robolectric.buildActivity(LaunchSplashScreenActivity.class).setup().get();
		ChannelListingScreenActivity listing = nextScreen(splash, ChannelListingScreenActivity.class);

		assertEquals("Hi Ann", ((TextView) listing.findViewById(R.id.txtFirstName)).getText().toString());
		assertTrue(splash.isFinishing());
	}

	/**
	 * ProgressDialog is a subclass of AlertDialog, so instanceof alone would also accept the login
	 * spinner; hence the extra test and the check that the dialog is showing.
	 */
	private static AlertDialog shownError() throws InterruptedException {
		waitUntil("an error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * The activity is fully set up before the fields are typed into.
	 */
	private static UserLoginScreenActivity loginScreen(String email, String password) {
		UserLoginScreenActivity login = Robolectric.buildActivity(UserLoginScreenActivity.class).setup().get();
		((TextView) login.findViewById(R.id.txtEmail)).setText(email);
		((TextView) login.findViewById(R.id.txtPassword)).setText(password);
		return login;
	}

	/**
	 * A checked box leads to the listing and keeps the email, password and flag in preferences. A
	 * second login uses an email with + and a password with &, # and % plus a space.
	 */
	@Test
	public void logInWithRememberMeOpensTheListingAndSavesTheLogin() throws Exception {
		UserLoginScreenActivity login = loginScreen(ANN, ANN_PASSWORD);
		((CheckBox) login.findViewById(R.id.chkRememberPassword)).setChecked(true);
		login.findViewById(R.id.buttonLogIn).performClick();

		ChannelListingScreenActivity listing = nextScreen(login, ChannelListingScreenActivity.class);
		assertEquals("Hi Ann", ((TextView) listing.findViewById(R.id.txtFirstName)).getText().toString());
		assertTrue(AppPreferencesTulix.getRememberMe(false));
		assertEquals(ANN, AppPreferencesTulix.getEmail(""));
		assertEquals(ANN_PASSWORD, AppPreferencesTulix.getPassword(""));

		// characters that a URL reserves reach the service as typed
		assertEquals("Hi Cy", text(logIn("cy+tv@example.com", "a&b#c%d e").getWindow().getDecorView(), R.id.txtFirstName));
	}

	/**
	 * An empty password gives one error dialog and no progress dialog. A wrong one shows three
	 * dialogs in all: the first error, the spinner and the refusal. The spinner at index 1 must be
	 * closed and no screen started.
	 */
	@Test
	public void loginRefusesAnEmptyFieldAndShowsTheServersRefusal() throws Exception {
		UserLoginScreenActivity login = loginScreen(ANN, "");
		login.findViewById(R.id.buttonLogIn).performClick();

		assertTrue(shadowOf(shownError()).getMessage().toString().contains("email and password"));
		assertEquals("no request sent", 1, ShadowDialog.getShownDialogs().size());

		((TextView) login.findViewById(R.id.txtPassword)).setText("wrong");
		login.findViewById(R.id.buttonLogIn).performClick();
		waitUntil("the refusal", () -> ShadowDialog.getShownDialogs().size() == 3 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertTrue(shadowOf(shownError()).getMessage().toString().contains("Invalid email or password"));
		assertFalse(ShadowDialog.getShownDialogs().get(1).isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/**
	 * Without a saved login the splash opens the login screen and finishes. A splash destroyed at
	 * once starts nothing, even after a second of looper time.
	 */
	@Test
	public void startWithoutRememberMeOpensTheLoginScreen() throws Exception {
		LaunchSplashScreenActivity splash = Robolectric.buildActivity(LaunchSplashScreenActivity.class).setup().get();

		nextScreen(splash, UserLoginScreenActivity.class);
		assertTrue(splash.isFinishing());

		// a splash left at once opens nothing
		splash = Robolectric.buildActivity(LaunchSplashScreenActivity.class).setup().pause().stop().destroy().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/**
	 * Each saved login runs through the splash. A wrong password shows its refusal text, and so
	 * does a user already signed in on another device. OK on that error must open the login screen
	 * and finish the splash.
	 */
	@Test
	public void autoLoginRefusalsShowTheirTextAndOkOpensTheLoginScreen() throws Exception {
		String otherDevice = new String(new URL(System.getProperty("tv.service.url")
				+ "operation=userLogin&loginToken=bob@example.com:secret2&udid=another-device").openStream().readAllBytes());
		// (?s) lets . span line breaks. The id is the word characters in the string after the
		// loginSessionID key. With no match, replaceAll leaves the reply unchanged.
		String otherSession = otherDevice.replaceAll("(?s).*<key>loginSessionID</key>\\s*<string>(\\w+)</string>.*", "$1");
		try {
			for (String[] saved : new String[][] { { ANN, "wrong", "Invalid email or password" },
					{ "bob@example.com", "secret2", "logged in on another device" } }) {
				AppPreferencesTulix.setRememberMe(true);
				AppPreferencesTulix.setEmail(saved[0]);
				AppPreferencesTulix.setPassword(saved[1]);
				LaunchSplashScreenActivity splash = Robolectric.buildActivity(LaunchSplashScreenActivity.class).setup().get();

				AlertDialog error = shownError();
				assertTrue(shadowOf(error).getMessage().toString().contains(saved[2]));
				error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				nextScreen(splash, UserLoginScreenActivity.class);
				assertTrue(splash.isFinishing());
			}
		} finally {
			// Runs whether or not an assertion failed, so the other device's session is always
			// ended.
			new URL(System.getProperty("tv.service.url") + "operation=logoutUser&sid=" + otherSession).openStream().close();
		}
	}
}
