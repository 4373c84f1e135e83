/*
 * Turns the server's plist-style XML replies into app values: a UserSession for login, status
 * strings for logout, keep-alive and favorites replies, and lists of ChannelDTO and DVRDTO
 * objects. Every parse method gets a new DocumentBuilder from one shared static factory, and the
 * static initializer switches off external-entity and external-DTD loading on that factory before
 * any parse runs. Each method takes the first dict or array element, walks its child nodes by
 * index and reads the node two places after a matching key as that key's value. The channel parse
 * also hands each channel to ChannelFilterationAndSearchManager. Both list parses pass server
 * error text to GlobalSettings. Parse and I/O failures are printed or dropped, so callers get a
 * default value instead of an exception.
 */
package com.dalnobex.skyirandroidtabapp.util;

import android.util.Log;

import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.dto.DVRDTO;
import com.dalnobex.skyirandroidtabapp.dto.UserSession;
import com.dalnobex.skyirandroidtabapp.manager.ChannelFilterationAndSearchManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * Parses the plist-style XML responses returned by the server.
 * 
 */

public class XMLParserTulixService {
	
	/**
	 * Shared by all six parse methods. Its features are set once, in the static block below, so
	 * every builder made from it later has those settings.
	 */
	private static final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

	static {
		// Keep external entities and external DTDs from being resolved
		disableFeature("http://xml.org/sax/features/external-general-entities");
		disableFeature("http://xml.org/sax/features/external-parameter-entities");
		disableFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd");
	}

	/**
	 * Tag names passed to getElementsByTagName, which searches every descendant in document order.
	 * Both array constants hold the same tag, so each list parser reads whichever array element
	 * opens first in the response.
	 */
	private static final String DICT = "dict";
	private static final String DVRS_ARRAY = "array";
	private static final String CHANNELS_ARRAY = "array";

	/**
	 * Key texts compared with case-sensitive equals against the child nodes of the top-level dict.
	 * keyResponseError is checked by every parser and marks a server-side failure.
	 */
	private static final String keyLoginUserFirstName = "userFirstName";
	private static final String keyLogoutUser = "loggedOutUser";
	private static final String keyIsUserAlive = "UserIsAlive";
	private static final String keySessionLoginID = "loginSessionID";
	private static final String keyResponseError = "Error";
	private static final String keyFavoritesStatus = "favoritesStatus";

	/**
	 * Sets one feature to false on the shared factory. A ParserConfigurationException only prints
	 * a stack trace, so the other features are still tried, class initialization goes on, and that
	 * one feature keeps its default.
	 */
	private static void disableFeature(String feature) {
		try {
			dbf.setFeature(feature, false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a UserSession whose session ID and first name come from the first dict. The setters
	 * run only after the whole key loop finishes. So a reply with no dict, a parse failure, or an
	 * exception inside the loop leaves the session exactly as its no-argument constructor made it.
	 */
	public static UserSession parseUserSessionServerResponse(InputStream xml) {
		// These empty strings are what the session receives for any key the dict does not contain.
		String sessionId = "";
		String firstName = "";
		UserSession userObj = new UserSession();

		try {
			// Create a new DocumentBuilder
			DocumentBuilder builder = dbf.newDocumentBuilder();

			// Parse the input
			Document document = builder.parse(xml);
			// The length check sends a reply without any dict straight to returning the untouched
			// session.
			NodeList nodesList = document.getElementsByTagName(DICT);
			if (nodesList != null && nodesList.getLength() > 0) {

				Element dictionary = (Element) nodesList.item(0);
				NodeList dictContainer = dictionary.getChildNodes();

				// Counts every child node, including the text nodes between elements, not just the
				// key and value elements.
				int totalNodes = dictContainer.getLength();
				System.out.println("parseUserSessionServerResponse(): totalNodes=" + totalNodes);
				// A diagnostic pass only: it prints each child's text and changes nothing that is
				// used later.
				for (int i = 0; i < totalNodes;) {
					System.out.println("parseUserSessionServerResponse(): totalNodes=" + dictContainer.item(i).getTextContent());
					i++;
				}
				// Keys and values are paired by position, with the value read from item(i + 2), so
				// each key must be followed by exactly one separator node and then its value. For
				// children key(0), text(1), value(2), text(3), key(4), the loop tests index 0,
				// then 2, then 4, so value texts are also compared against the key names.
				for (int i = 0; i < totalNodes;) {
					String key = dictContainer.item(i).getTextContent();
					System.out.println("parseUserSessionServerResponse(): key " + key);
					if (key != null) {
						// Later matches overwrite earlier ones. If loginSessionID comes before
						// Error, sessionId ends as the error text; with the order reversed, the
						// real ID is kept.
						if (key.equals(keySessionLoginID)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							sessionId = dictContainer.item(i + 2).getTextContent();
							if (sessionId != null) {
								Log.i("parseUserSessionServerResponse():", " Found value " + sessionId);
							}
						} else if (key.equals(keyLoginUserFirstName)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							// The greeting prefix is stored together with the name, so value text
							// T becomes "Hi T". When the key is absent, the first name stays an
							// empty string, not "Hi ".
							firstName = "Hi " + dictContainer.item(i + 2).getTextContent();
							if (firstName != null) {
								Log.i("parseUserSessionServerResponse():", " Found value " + firstName);
							}
						} else if (key.equals(keyResponseError)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							// An error comes back through the session ID field with an "Error: "
							// prefix. For a value "bad password" the ID becomes "Error: bad
							// password", so the prefix is what separates a failure from a real ID.
							sessionId = "Error: " + dictContainer.item(i + 2).getTextContent();
							if (sessionId != null) {
								Log.i("parseUserSessionServerResponse():", " Found value " + sessionId);
							}
						}
					}

					// Step over the whitespace text node between elements
					i = i + 2;
				}
				userObj.setSessionID(sessionId);
				userObj.setFirstName(firstName);
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		// Also reached after any caught exception. Anything other than the three checked types is
		// dropped without output, for example a NullPointerException when item(i + 2) runs past
		// the last child.
		return userObj;
	}

	/**
	 * Returns the loggedOutUser value text, or "Error: " plus the Error value, or the default
	 * "Error:" when no dict is found or parsing fails before a match. Whichever of the two keys is
	 * seen last decides the result.
	 */
	public static String parseUserLogoutServerResponse(InputStream xml) {
		// The default has no trailing space, while server errors get "Error: " with one, so every
		// failure string begins with "Error:".
		String response = "Error:";
		try {

			// Create a new DocumentBuilder
			DocumentBuilder builder = dbf.newDocumentBuilder();

			// Parse the input
			Document document = builder.parse(xml);

			NodeList nodesList = document.getElementsByTagName(DICT);
			if (nodesList != null && nodesList.getLength() > 0) {

				Element dictionary = (Element) nodesList.item(0);
				NodeList dictContainer = dictionary.getChildNodes();
				int totalNodes = dictContainer.getLength();
				// Unlike the login parser, an exception partway through keeps any value already
				// put in response, because response is returned directly rather than copied out at
				// the end.
				for (int i = 0; i < totalNodes;) {
					String key = dictContainer.item(i).getTextContent();
					System.out.println("parseUserLogoutServerResponse(): key " + key);
					if (key != null) {
						if (key.equals(keyLogoutUser)) {
							Log.i("parseUserLogoutServerResponse():", " Found key " + key);
							response = dictContainer.item(i + 2).getTextContent();
							if (response != null) {
								Log.i("parseUserLogoutServerResponse():", " Found value " + response);
							}
						}
						else if (key.equals(keyResponseError)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							response = "Error: " + dictContainer.item(i + 2).getTextContent();
							if (response != null) {
								Log.i("parseUserLogoutServerResponse():", " Found value " + response);
							}
						}
					}
					i = i + 2;
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return response;
	}

	/**
	 * Returns the UserIsAlive value text unchanged, or an "Error: " string from an Error key, or
	 * "Error:" when neither is read. This method does not check what the alive value says.
	 */
	public static String parseUserKeepAliveServerResponse(InputStream xml) {
		String response = "Error:";
		try {
			// Create a new DocumentBuilder
			DocumentBuilder builder = dbf.newDocumentBuilder();

			// Parse the input
			Document document = builder.parse(xml);
			NodeList nodesList = document.getElementsByTagName(DICT);

			if (nodesList != null && nodesList.getLength() > 0) {

				Element dictionary = (Element) nodesList.item(0);
				NodeList dictContainer = dictionary.getChildNodes();
				int totalNodes = dictContainer.getLength();
				// Same positional pairing and two-step walk as the logout parser. Here an
				// unmatched key produces no printed output.
				for (int i = 0; i < totalNodes;) {
					String key = dictContainer.item(i).getTextContent();
					if (key != null) {
						if (key.equals(keyIsUserAlive)) {
							response = dictContainer.item(i + 2).getTextContent();
						}
						else if (key.equals(keyResponseError)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							response = "Error: " + dictContainer.item(i + 2).getTextContent();
							if (response != null) {
								Log.i("parseUserKeepAliveServerResponse():", " Found value " + response);
							}
						}
					}
					i = i + 2;
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return response;
	}

	/**
	 * Returns the favoritesStatus value text, following the same default value, error prefix and
	 * last-key-wins rules as the logout and keep-alive parsers.
	 */
	public static String parseUserAddRemoveFavoritesServerResponse(InputStream xml) {
		String response = "Error:";
		try {

			// Create a new DocumentBuilder
			DocumentBuilder builder = dbf.newDocumentBuilder();

			// Parse the input
			Document document = builder.parse(xml);

			NodeList nodesList = document.getElementsByTagName(DICT);
			if (nodesList != null && nodesList.getLength() > 0) {

				Element dictionary = (Element) nodesList.item(0);
				NodeList dictContainer = dictionary.getChildNodes();
				int totalNodes = dictContainer.getLength();
				for (int i = 0; i < totalNodes;) {
					String key = dictContainer.item(i).getTextContent();
					System.out.println("parseUserKeepAliveServerResponse(): key " + key);

					if (key != null) {
						if (key.equals(keyFavoritesStatus)) {
							Log.i("parseUserKeepAliveServerResponse():", " Found key " + key);
							response = dictContainer.item(i + 2).getTextContent();
							if (response != null) {
								Log.i("parseUserKeepAliveServerResponse():", " Found value " + response);
							}
						}
						else if (key.equals(keyResponseError)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							response = "Error: " + dictContainer.item(i + 2).getTextContent();
							if (response != null) {
								Log.i("parseUserKeepAliveServerResponse():", " Found value " + response);
							}
						}
					}
					i = i + 2;
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return response;
	}

	/**
	 * Builds one ChannelDTO per child of the first array and registers each one with
	 * ChannelFilterationAndSearchManager as it goes. When the reply has no array, it passes the
	 * server's error text to GlobalSettings and returns null. It also returns null if parsing
	 * fails before the list is made; an array with no children gives an empty list.
	 */
	public static ArrayList<ChannelDTO> parseUserSubscribedChanelsServerResponse(InputStream xml) {
		ArrayList<ChannelDTO> channelsAList = null;
		try {

			// Create a new DocumentBuilder
			DocumentBuilder builder = dbf.newDocumentBuilder();

			// Parse the input
			Document document = builder.parse(xml);
			// The array lookup comes first, and only a reply with no array element at all is
			// treated as an error reply.
			NodeList arraysList = document.getElementsByTagName(CHANNELS_ARRAY);
			// Called before the array check, so it runs for every document that parses, error
			// replies included, and always before the per-channel manager calls below.
			ChannelFilterationAndSearchManager.reInitializeChannelFilterationAndSearchManager();
			if (arraysList != null && arraysList.getLength() > 0 ) {

				System.out.println("parseUserSubscribedChanelsServerResponse(): key " + arraysList.getLength());
				// Only the first array in document order is read.
				Node channelsListItem = arraysList.item(0);
				NodeList channelsList = channelsListItem.getChildNodes();
				channelsAList = new ArrayList<ChannelDTO>();
				int totalChannels = channelsList.getLength();
				// The outer step of two assumes entries alternate with one separator node: for
				// children dict(0), text(1), dict(2), the loop reads indices 0 and 2. A text node
				// at an even index has no children, so it still produces a ChannelDTO with no
				// fields set.
				for (int i = 0; i < totalChannels;) {

					Node channelItem = channelsList.item(i);
					NodeList channelProperties = channelItem.getChildNodes();
					int totalChannelProperties = channelProperties.getLength();
					ChannelDTO channelObj = new ChannelDTO();
					// Inside a channel the step is four, which jumps from one key straight to the
					// next. For key(0), text(1), value(2), text(3), key(4), only indices 0, 4 and
					// 8 are tested, so values are never compared as keys here, unlike the
					// top-level dict loops.
					for (int j = 0; j < totalChannelProperties;) {
						Node chProperty = channelProperties.item(j);
						String chPropertyName = chProperty.getTextContent();
						// Property names are compared with equalsIgnoreCase, so "ID" or "Id" also
						// match, whereas the top-level reply keys are case-sensitive. A name that
						// matches no branch is skipped.
						if(chPropertyName.equalsIgnoreCase("id")){
							channelObj.setChannelId(channelProperties.item(j + 2).getTextContent());
						} else if(chPropertyName.equalsIgnoreCase("name")){
							channelObj.setChannelName(channelProperties.item(j + 2).getTextContent());
						} else if(chPropertyName.equalsIgnoreCase("category")){
							channelObj.setChannelCategory(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("country")){
							channelObj.setChannelCountry(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("categoryIcon")){
							String url=channelProperties.item(j + 2).getTextContent();
							// Whitespace in a URL is stored as %20, so a name with a space still
							// makes a valid request.
							url = url.replaceAll("\\s", "%20");
							channelObj.setChannelCategoryLogoURL(url);
						}  else if(chPropertyName.equalsIgnoreCase("countryIcon")){
							String url=channelProperties.item(j + 2).getTextContent();
							// Every whitespace character becomes %20, including leading and
							// trailing spaces and newlines, so a value " a b" is stored as
							// "%20a%20b".
							url = url.replaceAll("\\s", "%20");
							channelObj.setChannelCountryLogoURL(url);
						}  else if(chPropertyName.equalsIgnoreCase("isFavorite")){
							// Flag and count fields like this one are stored as raw text, with no
							// parsing or range check done here.
							channelObj.setChannelIsFavorite(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("logoUrlHD")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setChannelHDLogoURL(url);
						}  else if(chPropertyName.equalsIgnoreCase("logoUrlSD")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setChannelSDLogoURL(url);
						}  else if(chPropertyName.equalsIgnoreCase("HlsStreamURL")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setChannelHLSStreamURL(url);
						}  else if(chPropertyName.equalsIgnoreCase("RtspStreamURL")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setChannelRTSPStreamURL(url);
						}  else if(chPropertyName.equalsIgnoreCase("XMLURL")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setChannelDVRListURL(url);
						}  else if(chPropertyName.equalsIgnoreCase("isPreroll")){
							channelObj.setIsPreroll(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath1")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setPrerollPath1(url);
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath1Url")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setPrerollPath1Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath2")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setPrerollPath2(url);
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath2Url")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setPrerollPath2Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath3")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setPrerollPath3(url);
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath3Url")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setPrerollPath3Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("isAdPreRollSkipable")){
							channelObj.setIsAdPreRollSkipable(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("SkipPreRollAfterSecs")){
							channelObj.setSkipPreRollAfterSecs(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("PreRollFrequencyPerDay")){
							channelObj.setPreRollFrequencyPerDay(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("isMidroll")){
							channelObj.setIsMidroll(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("isAdMidRollSkipable")){
							channelObj.setIsAdMidRollSkipable(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath1")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setMidrollPath1(url);
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath1Url")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setMidrollPath1Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath2")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setMidrollPath2(url);
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath2Url")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setMidrollPath2Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath3")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setMidrollPath3(url);
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath3Url")){
							String url=channelProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							channelObj.setMidrollPath3Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("ShowMidRollAfterSecs")){
							channelObj.setShowMidRollAfterSecs(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("SkipMidRollAfterSecs")){
							channelObj.setSkipMidRollAfterSecs(channelProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("MidRollFrequencyMinute")){
							channelObj.setMidRollFrequencyMinute(channelProperties.item(j + 2).getTextContent());
						}
						
						
						// Key, whitespace, value, whitespace
						j = j + 4;
					}

					//Add the Channel with Country Based On Category search data:
					ChannelFilterationAndSearchManager.addChannelForCountryBasedOnCategory(channelObj.getChannelCountry(), channelObj);
					
					//Add the Country logo urls for each country:
					ChannelFilterationAndSearchManager.addCountryLogoURLForCountry(channelObj.getChannelCountry(), channelObj.getChannelCountryLogoURL());

					//Add the Category logo urls for each category:
					ChannelFilterationAndSearchManager.addCategoryLogoURLForCategory(channelObj.getChannelCategory(), channelObj.getChannelCategoryLogoURL());

					// The channel goes into the returned list only after the three manager calls
					// above. Those calls use the country, category and logo values as set for this
					// entry, or the DTO's initial values where a key was missing.
					channelsAList.add(channelObj);

					i = i + 2;
				}
			} else {
				// With no array, the first dict is scanned for an Error key. If it has none,
				// channelsAList stays null and this loop sets no message.
				NodeList nodesList = document.getElementsByTagName(DICT);
				
				if (nodesList != null && nodesList.getLength() > 0) {

					Element dictionary = (Element) nodesList.item(0);
					NodeList dictContainer = dictionary.getChildNodes();
					int totalNodes = dictContainer.getLength();
					for (int i = 0; i < totalNodes;) {
						String key = dictContainer.item(i).getTextContent();
						System.out.println("parseUserSessionServerResponse(): key " + key);

						if (key != null && key.equals(keyResponseError)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							String response = dictContainer.item(i + 2).getTextContent();
							if (response != null) {
								Log.i("parseUserSessionServerResponse():", " Found value " + response);
								// The value goes to GlobalSettings without the "Error: " prefix
								// that the status parsers add. setErrMessage is called once for
								// each Error key found.
								GlobalSettings.setErrMessage(response);
							}
						}

						i = i + 2;
					}
				} else {
					// Fixed message for a document that has neither an array nor a dict.
					GlobalSettings.setErrMessage("Error: In conecting to Server!!!");
				}

			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		// A failure after channelsAList was created returns the channels added so far, and those
		// channels were already passed to the manager. A failure before that point returns null.
		return channelsAList;
	}
	
	/**
	 * Follows the channel parser for DVR entries from the first array but makes no
	 * ChannelFilterationAndSearchManager calls. It returns null, after passing any error text to
	 * GlobalSettings, when there is no array, and an empty list when the array has no children.
	 */
	public static ArrayList<DVRDTO> parseChannelsDvrListServerResponse(InputStream xml) {
		ArrayList<DVRDTO> channelsDVRAList = null;
		try {

			// Create a new DocumentBuilder
			DocumentBuilder builder = dbf.newDocumentBuilder();

			// Parse the input
			Document document = builder.parse(xml);
			// Same "array" tag as the channel parse, so this reads the first array of whatever
			// document it is given.
			NodeList arraysList = document.getElementsByTagName(DVRS_ARRAY);
			
			if (arraysList != null && arraysList.getLength() > 0 ) {

				System.out.println("parseChannelsDvrListServerResponse(): key " + arraysList.getLength());
				Node channelsDvrListItem = arraysList.item(0);
				NodeList channelsDVRList = channelsDvrListItem.getChildNodes();
				channelsDVRAList = new ArrayList<DVRDTO>();
				int totalDvrs = channelsDVRList.getLength();
				// Outer step of two, as in the channel loop: entries are read at even indices 0,
				// 2, 4 and so on.
				for (int i = 0; i < totalDvrs;) {

					Node dvrItem = channelsDVRList.item(i);
					NodeList dvrProperties = dvrItem.getChildNodes();
					int totaldvrProperties = dvrProperties.getLength();
					DVRDTO dvrObj = new DVRDTO();
					// Key-to-key step of four, as in the channel parse. Names match
					// case-insensitively, and any name not listed below is skipped.
					for (int j = 0; j < totaldvrProperties;) {
						Node chProperty = dvrProperties.item(j);
						String chPropertyName = chProperty.getTextContent();
						if(chPropertyName.equalsIgnoreCase("id")){
							dvrObj.setDvrId(dvrProperties.item(j + 2).getTextContent());
						} else if(chPropertyName.equalsIgnoreCase("name")){
							dvrObj.setDvrName(dvrProperties.item(j + 2).getTextContent());
						} else if(chPropertyName.equalsIgnoreCase("description")){
							dvrObj.setDvrDescription(dvrProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("logoUrlHD")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setDvrHDLogoURL(url);
						}  else if(chPropertyName.equalsIgnoreCase("logoUrlSD")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setDvrSDLogoURL(url);
						}  else if(chPropertyName.equalsIgnoreCase("HlsStreamURL")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setDvrHLSStreamURL(url);
						}  else if(chPropertyName.equalsIgnoreCase("isPreroll")){
							dvrObj.setIsPreroll(dvrProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath1")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setPrerollPath1(url);
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath1Url")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setPrerollPath1Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath2")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setPrerollPath2(url);
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath2Url")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setPrerollPath2Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath3")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setPrerollPath3(url);
						}  else if(chPropertyName.equalsIgnoreCase("PrerollPath3Url")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setPrerollPath3Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("isAdPreRollSkipable")){
							dvrObj.setIsAdPreRollSkipable(dvrProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("SkipPreRollAfterSecs")){
							dvrObj.setSkipPreRollAfterSecs(dvrProperties.item(j + 2).getTextContent());
						  }  else if(chPropertyName.equalsIgnoreCase("PreRollFrequencyPerDay")){
							dvrObj.setPreRollFrequencyPerDay(dvrProperties.item(j + 2).getTextContent());
						}	else if(chPropertyName.equalsIgnoreCase("isMidroll")){
							// The isMidroll value goes through the same replaceAll call as the URL
							// fields.
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setIsMidroll(url);
						}  else if(chPropertyName.equalsIgnoreCase("isAdMidRollSkipable")){
							dvrObj.setIsAdMidRollSkipable(dvrProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath1")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setMidrollPath1(url);
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath1Url")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setMidrollPath1Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath2")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setMidrollPath2(url);
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath2Url")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setMidrollPath2Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath3")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setMidrollPath3(url);
						}  else if(chPropertyName.equalsIgnoreCase("MidrollPath3Url")){
							String url=dvrProperties.item(j + 2).getTextContent();
							url = url.replaceAll("\\s", "%20");
							dvrObj.setMidrollPath3Url(url);
						}  else if(chPropertyName.equalsIgnoreCase("ShowMidRollAfterSecs")){
							dvrObj.setShowMidRollAfterSecs(dvrProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("SkipMidRollAfterSecs")){
							dvrObj.setSkipMidRollAfterSecs(dvrProperties.item(j + 2).getTextContent());
						}  else if(chPropertyName.equalsIgnoreCase("MidRollFrequencyMinute")){
							dvrObj.setMidRollFrequencyMinute(dvrProperties.item(j + 2).getTextContent());
						}

						
						j = j + 4;
					}
					// Every even-indexed child of the array becomes a DVRDTO, even one with no
					// matching properties.
					channelsDVRAList.add(dvrObj);
					i = i + 2;
				}
			} else {
				NodeList nodesList = document.getElementsByTagName(DICT);
				
				if (nodesList != null && nodesList.getLength() > 0) {

					Element dictionary = (Element) nodesList.item(0);
					NodeList dictContainer = dictionary.getChildNodes();
					int totalNodes = dictContainer.getLength();
					for (int i = 0; i < totalNodes;) {
						String key = dictContainer.item(i).getTextContent();
						// Prints every key it tests, including value texts reached by the two-step
						// walk.
						System.out.println("parseChannelsDvrListServerResponse(): key " + key);

						if (key != null && key.equals(keyResponseError)) {
							Log.i("parseChannelsDvrListServerResponse():", " Found key " + key);
							String response = dictContainer.item(i + 2).getTextContent();
							if (response != null) {
								Log.i("parseChannelsDvrListServerResponse():", " Found value " + response);
								// Stored without a prefix, once for each Error key found in the
								// first dict.
								GlobalSettings.setErrMessage(response);
							}
						}

						i = i + 2;
					}
				} else {
					// Same fixed message as the channel parse for a document with neither an array
					// nor a dict.
					GlobalSettings.setErrMessage("Error: In conecting to Server!!!");
				}

			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		// As with the channels, a failure partway through returns the DVRs gathered so far rather
		// than null.
		return channelsDVRAList;
	}
}
