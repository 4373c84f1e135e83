/*
 * Sets up the shared test environment and drives the app's screens the way a user would, advancing
 * Robolectric's main looper in short, bounded loops. Tests call resetApp first, which starts the
 * TV service process (once per JVM) and clears global login and screen state. logIn fills and
 * submits the login screen, then waits through nextScreen and waitUntil for the channel list. The
 * list helpers scroll a row into view before using it. serverFavorites reads the service's own
 * favourite flags over HTTP so that tests can compare them with what the app shows.
 */
package com.dalnobex.skyirandroidtabapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dalnobex.skyirandroidtabapp.util.AppPreferencesTulix;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in TV service once per test JVM and points the app at it; drives screens the
 * way a user does, waiting on background work in short bounded steps.
 */
final class TestSupport {

	static final String ANN = "ann@example.com";
	static final String ANN_PASSWORD = "secret1";

	private TestSupport() {
	}

	/**
	 * synchronized, together with the system-property check, makes the first caller start the
	 * process and every later caller return at once. Port "0" lets the service pick a free port.
	 * The shutdown hook ends the child process when the test JVM exits.
	 */
	static synchronized void startTvService() throws Exception {
		if (System.getProperty("tv.service.url") != null)
			return;
		Process service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/tv-service/TvService.java", "0").redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(service::destroy));
		// readLine blocks until the service prints its first line, which ends with the port after
		// the last space, e.g. "TV service listening on port 41234" gives "41234". So the URL is
		// set only once the server is listening.
		String line = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
		String port = line.substring(line.lastIndexOf(' ') + 1);
		// The URL ends in "?", so callers append "operation=...&sid=..." directly.
		System.setProperty("tv.service.url", "http://127.0.0.1:" + port + "/api/v2/android/service.php?");
	}

	/** Ends what an earlier test left behind: its keep-alive thread, saved login and screens' state. */
	static void resetApp() throws Exception {
		startTvService();
		// The thread is read before it is stopped, so it can still be joined afterwards. The join
		// waits at most 2 seconds and then goes on regardless.
		Thread keepAlive = GlobalSettings.getUserKeepAliveThread();
		GlobalSettings.setLoggingOut(true);
		GlobalSettings.stopUserKeepAliveThread();
		if (keepAlive != null)
			keepAlive.join(2000);
		GlobalSettings.setLoggingOut(false);
		GlobalSettings.setUser(null);
		// The UDID is taken from the test application's ANDROID_ID.
		GlobalSettings.setDeviceUDID(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID));
		ChannelListingScreenActivity.setSelectedFilter(ChannelListingScreenActivity.EFilterType.FILTER_TYPE_CHANNEL);
		// Preferences are initialized with the current test's application before the saved login
		// is cleared.
		AppPreferencesTulix.initializeAppPreference(RuntimeEnvironment.getApplication());
		AppPreferencesTulix.setRememberMe(false);
		AppPreferencesTulix.setEmail("");
		AppPreferencesTulix.setPassword("");
	}

	/**
	 * Each of up to 300 rounds runs 20 ms of main-looper work and also sleeps 20 ms of real time,
	 * so background threads get time as well. The condition is then checked once more, and the
	 * assertion fails with "timed out waiting for <what>".
	 */
	static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/** Waits for the screen that the given one starts, and builds it with the intent it was sent. */
	static <T extends Activity> T nextScreen(Activity from, Class<T> expected) throws InterruptedException {
		// A one-element array lets the lambda keep the intent. Once an intent is found, the
		// short-circuit stops further calls, because getNextStartedActivity consumes the intent it
		// returns.
		Intent[] next = new Intent[1];
		waitUntil(expected.getSimpleName(), () -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertTrue("opened " + next[0], next[0].getComponent().getClassName().equals(expected.getName()));
		// Building with the received intent passes its extras to the new screen.
		return Robolectric.buildActivity(expected, next[0]).setup().get();
	}

	static ChannelListingScreenActivity logIn(String email, String password) throws InterruptedException {
		UserLoginScreenActivity login = Robolectric.buildActivity(UserLoginScreenActivity.class).setup().get();
		((TextView) login.findViewById(R.id.txtEmail)).setText(email);
		((TextView) login.findViewById(R.id.txtPassword)).setText(password);
		login.findViewById(R.id.buttonLogIn).performClick();
		return nextScreen(login, ChannelListingScreenActivity.class);
	}

	/** The laid-out row of a list for the given adapter position, scrolled into view. */
	static View row(AbsListView list, int position) throws InterruptedException {
		// Idling first lets the list lay out pending adapter changes. Child index = position minus
		// first visible position, e.g. position 5 with row 3 at the top gives child 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition())
			list.setSelection(position);
		waitUntil("row " + position, () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void press(Activity screen, int keyCode) {
		screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
		screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The resource a view's image was made from. */
	static int imageOf(android.widget.ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** The favourite flags that the service holds for the session's channels, as id=flag pairs. */
	static String serverFavorites(String sessionId) {
		String xml;
		try {
			// The service is queried directly, bypassing the app. IOException is rethrown
			// unchecked, so callers need no throws clause.
			xml = new String(new java.net.URL(System.getProperty("tv.service.url") + "operation=getSubscribedPlanChannels&sid=" + sessionId).openStream().readAllBytes());
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		StringBuilder flags = new StringBuilder();
		// With DOTALL, the lazy .*? pairs each id with the nearest following isFavorite, giving
		// e.g. "1=true 2=false". trim drops the last space, and a result with no matches is "".
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<key>id</key>\\s*<string>(\\w+)</string>.*?<key>isFavorite</key>\\s*<string>(\\w+)</string>", java.util.regex.Pattern.DOTALL).matcher(xml);
		while (m.find())
			flags.append(m.group(1)).append('=').append(m.group(2)).append(' ');
		return flags.toString().trim();
	}

	static void tapRow(AbsListView list, int position) throws InterruptedException {
		View row = row(list, position);
		assertNotNull(row);
		// The adapter's item id is passed so the click listener gets the same arguments as a real
		// tap.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}
}
