/*
 * Robolectric tests of the channel listing as seen by user ANN after a real login. They cover the
 * greeting and channel rows, name search, the country and category tree, the favorites tab, star
 * toggles mirrored on the server, landscape full screen and D-pad focus. setUp resets the app and
 * logs in before each test, so every test starts from the same six-channel list. names reads the
 * rows through the row helper, and inFront decides which pane is on top.
 */
package com.dalnobex.skyirandroidtabapp;

import static com.dalnobex.skyirandroidtabapp.TestSupport.*;
import static org.junit.Assert.*;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.WindowManager;


import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test on the Robolectric Android runtime rather than a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListingTest {

	/**
	 * The activity that logIn returns; some tests swap it for another user's.
	 */
	private ChannelListingScreenActivity listing;
	/**
	 * The main channels list; its adapter order is what names reports.
	 */
	private ListView channels;

	/**
	 * Resets the app and logs in fresh each time, so a favorite toggled or a search left open
	 * cannot carry into the next test.
	 */
	@Before
	public void setUp() throws Exception {
		resetApp();
		listing = logIn(ANN, ANN_PASSWORD);
		channels = (ListView) listing.findViewById(R.id.channelsList);
	}

	/**
	 * Takes the channel_name text of the row at each adapter position, in adapter order. A
	 * filtered adapter therefore yields only the matching names.
	 */
	private List<String> names(ListView list) throws InterruptedException {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(text(row(list, i), R.id.channel_name));
		return names;
	}

	/**
	 * A pane counts as in front only if it is the last child of its parent, so it is drawn over
	 * its siblings, and it is VISIBLE. A last child that is GONE does not count.
	 */
	private static boolean inFront(View pane) {
		ViewGroup parent = (ViewGroup) pane.getParent();
		return parent.getChildAt(parent.getChildCount() - 1) == pane && pane.getVisibility() == View.VISIBLE;
	}

	/**
	 * Checks the greeting and all six names in order, including the lower-case "north news" as
	 * given. Row 1, Sports Arena, is a favorite with the Sports category, and row 0 is not. Row
	 * 1's logo must move off no_logo once loaded.
	 */
	@Test
	public void listingGreetsTheUserAndShowsEverySubscribedChannel() throws Exception {
		assertEquals("Hi Ann", text(listing.getWindow().getDecorView(), R.id.txtFirstName));
		assertEquals(List.of("Global News", "Sports Arena", "Cinema One", "Maple Music", "Kids Corner", "north news"), names(channels));

		View sports = row(channels, 1);
		assertEquals("Sports", text(sports, R.id.channel_category));
		assertEquals(R.drawable.in_favorites1, imageOf((ImageView) sports.findViewById(R.id.imgFavoritesIcon)));
		assertEquals(R.drawable.not_favorite, imageOf((ImageView) row(channels, 0).findViewById(R.id.imgFavoritesIcon)));
		ImageView logo = (ImageView) sports.findViewById(R.id.channel_logo);
		waitUntil("the logo", () -> imageOf(logo) != R.drawable.no_logo);
	}

	/**
	 * The search button toggles the header and its own label. "NEWS" matches "Global News" and
	 * "north news", so the match ignores case. "weather" matches nothing, leaving an empty adapter
	 * and the no-results text. A second press of the button cancels, hiding both and restoring all
	 * six rows.
	 */
	@Test
	public void searchMatchesNamesIgnoringCaseAndCancelRestoresTheList() throws Exception {
		Button search = (Button) listing.findViewById(R.id.btnSearch);
		EditText field = (EditText) listing.findViewById(R.id.txtSearch);
		View noResults = listing.findViewById(R.id.textViewNoSearchResults);

		search.performClick();
		assertEquals(View.VISIBLE, listing.findViewById(R.id.searchHeader).getVisibility());
		assertEquals("Cancel Search", search.getText().toString());
		field.setText("NEWS");
		listing.findViewById(R.id.btnPerfomrSearch).performClick();
		assertEquals(List.of("Global News", "north news"), names(channels));
		assertEquals(View.GONE, noResults.getVisibility());

		field.setText("weather");
		listing.findViewById(R.id.btnPerfomrSearch).performClick();
		assertEquals(0, channels.getAdapter().getCount());
		assertEquals(View.VISIBLE, noResults.getVisibility());

		search.performClick();
		assertEquals(View.GONE, listing.findViewById(R.id.searchHeader).getVisibility());
		assertEquals(View.GONE, noResults.getVisibility());
		assertEquals(6, channels.getAdapter().getCount());
	}

	/**
	 * The category groups come back as " All Channels " (with its spaces), "Canada" and "USA".
	 * Tapping USA and then its News child must bring the channels pane to the front, showing only
	 * Global News.
	 */
	@Test
	public void categoriesGroupByCountryAndAPickFiltersTheChannels() throws Exception {
		listing.findViewById(R.id.btnCategoriesList).performClick();
		assertTrue(inFront(listing.findViewById(R.id.ViewCategoriesList)));
		ExpandableListView categories = (ExpandableListView) listing.findViewById(R.id.expandableListCategories);
		ExpandableListAdapter adapter = categories.getExpandableListAdapter();

		List<String> groups = new ArrayList<>();
		for (int g = 0; g < adapter.getGroupCount(); g++)
			groups.add(text(adapter.getGroupView(g, false, null, categories), R.id.country_name));
		assertEquals(List.of(" All Channels ", "Canada", "USA"), groups);

		// tap USA, then its News category
		categories.performItemClick(row(categories, 2), 2, 0);
		List<String> usa = new ArrayList<>();
		for (int c = 0; c < adapter.getChildrenCount(2); c++)
			usa.add(text(adapter.getChildView(2, c, false, null, categories), R.id.category_name));
		assertEquals(List.of("All Channels", "Movies", "News", "Sports"), usa);
		// News is child 2 of group 2 in the list just checked. Its flat position shifts once a
		// group expands, so it is computed rather than written as a number.
		int news = categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 2));
		categories.performItemClick(row(categories, news), news, 0);

		assertTrue(inFront(listing.findViewById(R.id.ViewChannelsList)));
		assertEquals(List.of("Global News"), names(channels));
	}

	/**
	 * ANN's server-side favorites appear in the favorites pane in the order the server gives them,
	 * and the empty notice stays hidden.
	 */
	@Test
	public void favoritesTabListsTheServersFavorites() throws Exception {
		listing.findViewById(R.id.btnFavoritesList).performClick();

		assertTrue(inFront(listing.findViewById(R.id.ViewFavoritesList)));
		assertEquals(List.of("Sports Arena", "Maple Music"), names((ListView) listing.findViewById(R.id.listViewFavorites)));
		assertEquals(View.GONE, listing.findViewById(R.id.textViewNoFavorites).getVisibility());
	}

	/**
	 * Logs in as a second user with no favorites, then checks that the empty notice shows and that
	 * dismissDialog returns normally.
	 */
	@Test
	public void favoritesTabSaysSoWhenThereAreNone() throws Exception {
		listing = logIn("bob@example.com", "secret2");
		listing.findViewById(R.id.btnFavoritesList).performClick();

		assertEquals(View.VISIBLE, listing.findViewById(R.id.textViewNoFavorites).getVisibility());
		listing.dismissDialog(); // with no favorites list to refresh
	}

	/**
	 * Row 2 is Cinema One. Each tap must be reflected in the server's record for this session,
	 * first as 103=true and then as 103=false. The favorites pane gains Cinema One at its end and
	 * loses it again.
	 */
	@Test
	public void tappingTheStarAddsAndRemovesTheFavoriteOnTheServer() throws Exception {
		String sessionId = GlobalSettings.getUser().getSessionID();
		ImageView star = (ImageView) row(channels, 2).findViewById(R.id.imgFavoritesIcon);

		star.performClick();
		waitUntil("the server to hold it", () -> serverFavorites(sessionId).contains("103=true"));
		assertEquals(R.drawable.in_favorites1_focused, imageOf(star));
		listing.findViewById(R.id.btnFavoritesList).performClick();
		assertEquals(List.of("Sports Arena", "Maple Music", "Cinema One"), names((ListView) listing.findViewById(R.id.listViewFavorites)));

		star.performClick();
		waitUntil("the server to drop it", () -> serverFavorites(sessionId).contains("103=false"));
		assertEquals(List.of("Sports Arena", "Maple Music"), names((ListView) listing.findViewById(R.id.listViewFavorites)));
	}

	/**
	 * Asking for row 5 scrolls the list, so the first visible position is above 0. The
	 * configuration change is delivered straight to the activity and must set FLAG_FULLSCREEN
	 * while keeping that same first position.
	 */
	@Test
	public void landscapeGoesFullScreenKeepingTheListPosition() throws Exception {
		row(channels, 5);
		int first = channels.getFirstVisiblePosition();
		assertTrue("scrolled " + first, first > 0);
		Configuration landscape = new Configuration(listing.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

		listing.onConfigurationChanged(landscape);

		assertTrue((listing.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		row(channels, first);
		assertEquals(first, channels.getFirstVisiblePosition());
	}

	/**
	 * D-pad down moves from the channels tab into the list. Right and left switch the selected
	 * row's star between its focused and plain icons. Up returns to the tab, and a second up
	 * reaches the search button.
	 */
	@Test
	public void dpadMovesFocusFromTheTabsToTheListAndLightsTheStar() throws Exception {
		Button channelsTab = (Button) listing.findViewById(R.id.btnChannelsList);
		assertTrue(channelsTab.requestFocus());

		press(listing, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(channels.isFocused());
		ImageView star = (ImageView) channels.getSelectedView().findViewById(R.id.imgFavoritesIcon);
		press(listing, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(R.drawable.not_favorite_focused, imageOf(star));
		press(listing, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(R.drawable.not_favorite, imageOf(star));

		press(listing, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(channelsTab.isFocused());
		press(listing, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(listing.findViewById(R.id.btnSearch).isFocused());
	}
}
