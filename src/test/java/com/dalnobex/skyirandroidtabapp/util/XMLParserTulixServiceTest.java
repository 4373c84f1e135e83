/*
 * Feeds hand-built plist answers to the static parser and checks what comes back. Single-value
 * answers give their value, or "Error: " followed by the server's text. List answers give null on
 * error and store the bare text in GlobalSettings. The channel-list parse also fills the channel
 * manager, so its counts are checked after parsing.
 */
package com.dalnobex.skyirandroidtabapp.util;

import static org.junit.Assert.*;

import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.dto.UserSession;
import com.dalnobex.skyirandroidtabapp.manager.ChannelFilterationAndSearchManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLParserTulixServiceTest {

	/** A plist answer; each key and value is followed by one whitespace node, as the service sends them. */
	private static InputStream plist(String body) {
		return new ByteArrayInputStream(("<?xml version=\"1.0\"?>\n<plist version=\"1.0\">" + body + "</plist>").getBytes(StandardCharsets.UTF_8));
	}

	private static String dict(String... keysAndValues) {
		// Each pair is written as "<key>k</key>\n<string>v</string>\n". An odd number of arguments
		// throws ArrayIndexOutOfBoundsException.
		StringBuilder xml = new StringBuilder("<dict>");
		for (int i = 0; i < keysAndValues.length; i += 2)
			xml.append("<key>").append(keysAndValues[i]).append("</key>\n<string>").append(keysAndValues[i + 1]).append("</string>\n");
		return xml.append("</dict>").toString();
	}

	private static final String ERROR = dict("Error", "Your session is not valid");

	@Test
	public void loginAnswerGivesTheSessionAndGreetingOrTheErrorText() {
		UserSession session = XMLParserTulixService.parseUserSessionServerResponse(plist(dict("loginSessionID", "s1", "userFirstName", "Ann")));
		assertEquals("s1", session.getSessionID());
		// The parser adds "Hi " to the first name. On an error, the session id field holds the
		// error text instead.
		assertEquals("Hi Ann", session.getFirstName());

		session = XMLParserTulixService.parseUserSessionServerResponse(plist(dict("Error", "Invalid email or password")));
		assertEquals("Error: Invalid email or password", session.getSessionID());
	}

	@Test
	public void statusAnswersGiveTheirValueOrTheErrorText() {
		assertEquals("true", XMLParserTulixService.parseUserLogoutServerResponse(plist(dict("loggedOutUser", "true"))));
		assertEquals("true", XMLParserTulixService.parseUserKeepAliveServerResponse(plist(dict("UserIsAlive", "true"))));
		assertEquals("true", XMLParserTulixService.parseUserAddRemoveFavoritesServerResponse(plist(dict("favoritesStatus", "true"))));

		assertEquals("Error: Your session is not valid", XMLParserTulixService.parseUserLogoutServerResponse(plist(ERROR)));
		assertEquals("Error: Your session is not valid", XMLParserTulixService.parseUserKeepAliveServerResponse(plist(ERROR)));
		assertEquals("Error: Your session is not valid", XMLParserTulixService.parseUserAddRemoveFavoritesServerResponse(plist(ERROR)));
		// An empty plist still gives the "Error:" prefix, with no text after it.
		assertEquals("Error:", XMLParserTulixService.parseUserKeepAliveServerResponse(plist("")));
	}

	@Test
	public void channelListReadsEachKeyValueStrideAndEncodesSpacesInUrls() {
		// This entry uses "ID" where the next one uses "id", and its spaced DVR URL checks the %20
		// encoding.
		String news = dict("ID", "1", "name", "Global News", "country", "USA", "category", "News",
				"isFavorite", "true", "HlsStreamURL", "http://tv/live.m3u8", "XMLURL", "http://tv/dvr/global news");
		// unknownKey sits between known keys. The test checks that category and the logo URL after
		// it are still read, so one unknown pair does not shift the reading of the pairs after it.
		String movies = dict("id", "2", "name", "Cinema One", "unknownKey", "x", "country", "USA", "category", "Movies",
				"isFavorite", "false", "categoryIcon", "http://tv/logos/tv logo.png");

		// The two dicts are separated by "\n" text nodes, as in the service's own list answers.
		ArrayList<ChannelDTO> channels = XMLParserTulixService.parseUserSubscribedChanelsServerResponse(plist("<array>" + news + "\n" + movies + "\n</array>"));

		assertEquals(2, channels.size());
		ChannelDTO first = channels.get(0);
		assertEquals("1", first.getChannelId());
		assertEquals("Global News", first.getChannelName());
		assertEquals("http://tv/live.m3u8", first.getChannelHLSStreamURL());
		assertEquals("http://tv/dvr/global%20news", first.getChannelDVRListURL());
		assertEquals("Movies", channels.get(1).getChannelCategory());
		assertEquals("http://tv/logos/tv%20logo.png", channels.get(1).getChannelCategoryLogoURL());
		// Only the first channel has isFavorite true, and USA gets the two categories News and
		// Movies.
		assertEquals(1, ChannelFilterationAndSearchManager.getTotalFavorites());
		assertEquals(2, ChannelFilterationAndSearchManager.getAvailableCategoriesForCountry("USA").size());
	}

	@Test
	public void listErrorsGiveNoListAndPublishTheServersText() {
		assertNull(XMLParserTulixService.parseUserSubscribedChanelsServerResponse(plist(ERROR)));
		// Unlike single-value answers, the stored text carries no "Error: " prefix.
		assertEquals("Your session is not valid", GlobalSettings.getErrMessage());

		assertNull(XMLParserTulixService.parseChannelsDvrListServerResponse(plist(dict("Error", "No such DVR list"))));
		assertEquals("No such DVR list", GlobalSettings.getErrMessage());

		assertNull(XMLParserTulixService.parseChannelsDvrListServerResponse(plist("<html/>")));
		// An answer that is not a dict or array gives the parser's fixed connection message.
		assertEquals("Error: In conecting to Server!!!", GlobalSettings.getErrMessage());
	}
}
