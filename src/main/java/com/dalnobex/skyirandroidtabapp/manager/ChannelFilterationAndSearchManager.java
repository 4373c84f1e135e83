/*
 * Holds process-wide static channel indexes: a country-to-category-to-channels map, a favorites
 * list with its counter, and logo URL maps for countries and categories. reInitialize creates
 * empty containers and must run before any add or lookup, because those methods dereference the
 * maps directly. deInitialize clears and nulls them, after which the same calls throw
 * NullPointerException until reInitialize runs again. Channels are filed with
 * addChannelForCountryBasedOnCategory and read back by country and category. Title search and the
 * country-only listing scan the current user's subscribed channels in GlobalSettings, not the
 * index.
 */
package com.dalnobex.skyirandroidtabapp.manager;

import android.util.Log;

import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class ChannelFilterationAndSearchManager
{
	/**
	 * These totals change only through their setters and the favorites methods; nothing here
	 * derives the category, country or channel totals from the maps.
	 */
	private static int totalCategories;
	private static int totalCountries;
	private static int totalChannels;
	private static int totalFavorites;
	private static ArrayList<ChannelDTO> arrayFavorites;
	private static HashMap<String, String> hMapCountryLogoURL;
	private static HashMap<String, String> hMapCategoryLogoURL;
	
	/**
	 * The outer key is the country string as passed in and the inner key is the channel's
	 * category; keys compare exactly, so "Iran" and "iran" are separate entries.
	 */
	private static HashMap<String , HashMap<String, ArrayList<ChannelDTO>> > hMapCountries;
	
	/**
	 * Replaces every container with a new empty one instead of clearing it, so lists a caller
	 * still holds from earlier keep their old contents.
	 */
	public static void  reInitializeChannelFilterationAndSearchManager()
	{
		System.out.println("ChannelFilterationAndSearchManager::reInitializeChannelFilterationAndSearchManager(): Called...");
		
		totalCategories = 0;
		totalCountries = 0;
		totalChannels = 0;
		totalFavorites =0;

		arrayFavorites = new ArrayList<ChannelDTO>();
		hMapCountryLogoURL = new HashMap<String,String>();
		hMapCategoryLogoURL = new HashMap<String,String>();
		hMapCountries = new HashMap<String , HashMap<String, ArrayList<ChannelDTO>> >();
		
		System.out.println("ChannelFilterationAndSearchManager::reInitializeChannelFilterationAndSearchManager(): Exiting...");		
	}
	
	/**
	 * Each container is cleared before being dropped, so a caller still holding a list or map from
	 * a getter sees it emptied too.
	 */
	public static void  deInitializeChannelFilterationAndSearchManager()
	{
		System.out.println("ChannelFilterationAndSearchManager::deInitializeChannelFilterationAndSearchManager(): Called...");
		
		totalCategories = 0;
		totalCountries = 0;
		totalChannels = 0;
		totalFavorites =0;

		if(  arrayFavorites != null )
		{
			arrayFavorites.clear();
			arrayFavorites =null;
		}
		
		if( hMapCountryLogoURL != null )
		{
			hMapCountryLogoURL.clear();
			hMapCountryLogoURL =null;
		}
		
		
		if( hMapCategoryLogoURL != null )
		{
			hMapCategoryLogoURL.clear();
			hMapCategoryLogoURL =null;
		}
		
		if( hMapCountries != null )
		{
			hMapCountries.clear();
			
			hMapCountries =null;
		}
		
		System.out.println("ChannelFilterationAndSearchManager::deInitializeChannelFilterationAndSearchManager(): Exiting...");		
	}

	public static int getTotalCategories()
	{
		return totalCategories;
	}

	public static void setTotalCategories(int totalCategories)
	{
		ChannelFilterationAndSearchManager.totalCategories = totalCategories;
	}

	public static int getTotalCountries()
	{
		return totalCountries;
	}

	public static void setTotalCountries(int totalCountries)
	{
		ChannelFilterationAndSearchManager.totalCountries = totalCountries;
	}

	public static int getTotalChannels()
	{
		return totalChannels;
	}

	public static void setTotalChannels(int totalChannels)
	{
		ChannelFilterationAndSearchManager.totalChannels = totalChannels;
	}

	public static int getTotalFavorites()
	{
		return totalFavorites;
	}

	public static void setTotalFavorites(int totalFavorites)
	{
		ChannelFilterationAndSearchManager.totalFavorites = totalFavorites;
	}

	/**
	 * Returns the live list, not a copy; changes made through it bypass totalFavorites.
	 */
	public static ArrayList<ChannelDTO> getArrayFavorites()
	{
		return arrayFavorites;
	}

	public static void setArrayFavorites(ArrayList<ChannelDTO> arrayFavorites)
	{
		ChannelFilterationAndSearchManager.arrayFavorites = arrayFavorites;
	}

	public static HashMap<String, HashMap<String, ArrayList<ChannelDTO>>> gethMapCountries()
	{
		return hMapCountries;
	}

	public static void sethMapCountries(HashMap<String, HashMap<String, ArrayList<ChannelDTO>>> hMapCountries)
	{
		ChannelFilterationAndSearchManager.hMapCountries = hMapCountries;
	}
	
	
	/**
	 * Returns HashMap's key-set view, which reflects later additions and removals and has no
	 * defined order.
	 */
	public static Set<String> getAvailableCountries()
	{
		return hMapCountries.keySet();
	}
	
	/**
	 * Returns null, not an empty set, for a country with no filed channels.
	 */
	public static Set<String> getAvailableCategoriesForCountry(String country)
	{
		Set<String> arrayCategories=null;
		
		HashMap<String, ArrayList<ChannelDTO>> mapCategories= hMapCountries.get(country);
		
		if( mapCategories!= null )
			arrayCategories = mapCategories.keySet();
		return arrayCategories;
	}

	public static HashMap<String, ArrayList<ChannelDTO>> getCategoriesHMapByCountry(String country)
	{
		return hMapCountries.get(country);
	}

	
	/**
	 * Sorts the stored category list in place by ChannelDTO's natural order, so the index itself
	 * stays sorted afterwards; returns null for an unknown category.
	 */
	public static ArrayList<ChannelDTO> getChannelsForCategoryInCountry(String country, String category)
	{
		HashMap<String, ArrayList<ChannelDTO>> mapCategories= hMapCountries.get(country);
		
		ArrayList<ChannelDTO> channels = mapCategories.get(category);
		
		if( channels != null )
			Collections.sort( channels );
		
		return channels;
	}
	
	/**
	 * Filters the user's subscribed channels, not the index, by a case-insensitive country match
	 * and returns a new sorted list; for example, "iran" picks a channel whose country is "Iran".
	 */
	public static ArrayList<ChannelDTO> getChannelsForCategoryInCountry(String country)
	{
		ArrayList<ChannelDTO> channels= new ArrayList<ChannelDTO>();
		
		ArrayList<ChannelDTO> arrayChannels = GlobalSettings.getUser().getUserSubscribedChannels();
		
		for ( ChannelDTO channel: arrayChannels )
		{
			if( channel.getChannelCountry().equalsIgnoreCase(country) ) 
			{
				channels.add( channel );
				
				Log.i("ChannelFilterationAndSearchManager::getChannelsForCategoryInCountry", country+"="+ channel.getChannelCountry() );			
				
			}
			else
			{
				Log.i("ChannelFilterationAndSearchManager::getChannelsForCategoryInCountry", country+"<>"+ channel.getChannelCountry() );
			}
		}
		
		Collections.sort( channels );
		
		return channels;
	}

	public static String getCountryLogoURLForCountry(String country)
	{
		return hMapCountryLogoURL.get(country);
	}

	public static String getCategoryLogoURLForCategory(String category)
	{
		return hMapCategoryLogoURL.get(category);
	}

	public static void addCountryLogoURLForCountry(String country, String logoURL)
	{
		hMapCountryLogoURL.put(country, logoURL);
	}

	public static void addCategoryLogoURLForCategory(String category, String logoURL)
	{
		hMapCategoryLogoURL.put(category, logoURL);
	}

	/**
	 * Builds the nested entries lazily: a missing category map or list is created. Both are
	 * written back only when the channel is new to that list, so a duplicate by equals leaves the
	 * maps untouched.
	 */
	public static void addChannelForCountryBasedOnCategory( String country, ChannelDTO channel)
	{
		HashMap<String, ArrayList<ChannelDTO>> mapCategories= hMapCountries.get(country);
		
		if( mapCategories == null )
		{
			mapCategories = new HashMap<String, ArrayList<ChannelDTO>>() ;
		}
		
		String category = channel.getChannelCategory();
		ArrayList<ChannelDTO> arrayCategorizedChannels = mapCategories.get( category );
		
		if( arrayCategorizedChannels == null )
		{
			arrayCategorizedChannels = new ArrayList<ChannelDTO>();
		}
		
		if( !arrayCategorizedChannels.contains(channel) )
		{
			arrayCategorizedChannels.add(channel);
			
			mapCategories.put(category,   arrayCategorizedChannels);
			hMapCountries.put(country,  mapCategories);
		}
		
		// The comparison is exact and case-sensitive, so only the string "true" marks a favorite.
		if( channel.getChannelIsFavorite().equals("true") )
		{
			arrayFavorites.add(channel);
			totalFavorites++;
		}
			
	}

	/**
	 * Duplicates are detected with equals, so the counter matches the list size as long as only
	 * these two methods change the list.
	 */
	public static void addChannelToFavorites( ChannelDTO channel)
	{
		if( !arrayFavorites.contains(channel) )
		{
			arrayFavorites.add(channel);
			totalFavorites++;
		}
	}
	
	public static void removeChannelFromFavorites( ChannelDTO channel)
	{
		// ArrayList.remove drops only the first equal element and reports whether one was found,
		// so the counter falls only on a real removal.
		boolean isRemoved = arrayFavorites.remove(channel);
		
		if( isRemoved )
			totalFavorites--;
	}

	/**
	 * Matches on the channel name only, as a case-insensitive substring: "news" finds "World
	 * NEWS", and an empty search string matches every subscribed channel.
	 */
	public static ArrayList<ChannelDTO> getChannelsMatchingTitleOrDescription( String strSearch )
	{
		ArrayList<ChannelDTO> arraySearchedChannels = new ArrayList<ChannelDTO>();
		
		System.out.println("ChannelFilterationAndSearchManager::addChannelToFavorites(): Called...");
		
		ArrayList<ChannelDTO> arrayChannels = GlobalSettings.getUser().getUserSubscribedChannels();
		
		for(ChannelDTO channel: arrayChannels)
		{
			if( channel.getChannelName().toLowerCase().contains(strSearch.toLowerCase()) )
			{
				arraySearchedChannels.add( channel );
			}
		}
		
		System.out.println("ChannelFilterationAndSearchManager::addChannelToFavorites(): Exiting with count"+arraySearchedChannels.size() );
		
		return arraySearchedChannels;
	}

}
