/*
 * Tests the static channel manager. setUp clears its state, files four channels by country, and
 * sets the same four as the signed-in user's subscribed channels; each test then reads from that
 * state. The tests cover grouping by country and category, case-insensitive name search, and the
 * favourite count, including repeated adds and removing a channel that is not a favourite.
 */
package com.dalnobex.skyirandroidtabapp.manager;

import static org.junit.Assert.*;

import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.dto.UserSession;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelFilterationAndSearchManagerTest {

	/**
	 * Only sports starts as a favourite. news and northNews share the category News but sit in
	 * different countries.
	 */
	private ChannelDTO news, sports, music, northNews;

	private static ChannelDTO channel(String id, String name, String country, String category, boolean favorite) {
		ChannelDTO channel = new ChannelDTO();
		channel.setChannelId(id);
		channel.setChannelName(name);
		channel.setChannelCountry(country);
		channel.setChannelCategory(category);
		channel.setChannelIsFavorite(String.valueOf(favorite));
		return channel;
	}

	private static List<String> names(List<ChannelDTO> channels) {
		List<String> names = new ArrayList<>();
		for (ChannelDTO channel : channels)
			names.add(channel.getChannelName());
		return names;
	}

	@Before
	public void setUp() {
		news = channel("1", "Global News", "USA", "News", false);
		sports = channel("2", "Sports Arena", "USA", "Sports", true);
		music = channel("3", "Maple Music", "Canada", "Music", false);
		northNews = channel("4", "North News", "Canada", "News", false);
		// The insertion order puts Sports Arena before Global News, so the expected lists in the
		// grouping and search tests show that results are not returned in insertion order.
		ArrayList<ChannelDTO> all = new ArrayList<>(List.of(sports, news, music, northNews));

		// The manager's state is static, so without this reset channels from an earlier test would
		// remain.
		ChannelFilterationAndSearchManager.reInitializeChannelFilterationAndSearchManager();
		for (ChannelDTO channel : all)
			ChannelFilterationAndSearchManager.addChannelForCountryBasedOnCategory(channel.getChannelCountry(), channel);
		UserSession user = new UserSession();
		user.setUserSubscribedChannels(all);
		GlobalSettings.setUser(user);
	}

	@Test
	public void channelsAreGroupedByCountryThenCategory() {
		assertEquals(Set.of("USA", "Canada"), ChannelFilterationAndSearchManager.getAvailableCountries());
		assertEquals(Set.of("Music", "News"), new TreeSet<>(ChannelFilterationAndSearchManager.getAvailableCategoriesForCountry("Canada")));
		assertEquals(List.of("North News"), names(ChannelFilterationAndSearchManager.getChannelsForCategoryInCountry("Canada", "News")));
		// A category that exists elsewhere but has no channels in this country gives null, not an
		// empty list.
		assertNull(ChannelFilterationAndSearchManager.getChannelsForCategoryInCountry("Canada", "Sports"));
		// With one argument, the lower-case "usa" still returns both USA channels.
		assertEquals(List.of("Global News", "Sports Arena"), names(ChannelFilterationAndSearchManager.getChannelsForCategoryInCountry("usa")));
	}

	@Test
	public void searchMatchesPartOfTheNameIgnoringCase() {
		assertEquals(List.of("Global News", "North News"), names(ChannelFilterationAndSearchManager.getChannelsMatchingTitleOrDescription("nEwS")));
		// The whole query is matched as one substring, so two words that each match a different
		// name give nothing.
		assertTrue(ChannelFilterationAndSearchManager.getChannelsMatchingTitleOrDescription("Sports Music").isEmpty());
	}

	@Test
	public void favoritesAreCountedOnceAndOnlyRemovedWhenPresent() {
		assertEquals(List.of("Sports Arena"), names(ChannelFilterationAndSearchManager.getArrayFavorites()));

		// Worked count: sports is already a favourite and stays counted once, and music adds a
		// second, so the total is 2. Removing news, which is not a favourite, changes nothing;
		// removing sports leaves 1.
		ChannelFilterationAndSearchManager.addChannelToFavorites(sports);
		ChannelFilterationAndSearchManager.addChannelToFavorites(music);
		assertEquals(2, ChannelFilterationAndSearchManager.getTotalFavorites());

		ChannelFilterationAndSearchManager.removeChannelFromFavorites(news);
		ChannelFilterationAndSearchManager.removeChannelFromFavorites(sports);
		assertEquals(1, ChannelFilterationAndSearchManager.getTotalFavorites());
		assertEquals(List.of("Maple Music"), names(ChannelFilterationAndSearchManager.getArrayFavorites()));
	}
}
