/*
 * Builds a two-level expandable list for picking channels. Group 0 is a fixed "All Channels"
 * entry. Each later group is one country from a sorted country array, and its children are an "All
 * Channels" row followed by that country's categories in alphabetical order. The constructor adds
 * an expand listener to the given list view that re-sets this adapter so only one group stays
 * open. lastSelectedPosition is shared between that listener and onGroupCollapsed to track the
 * open group. Expanding or collapsing group 0 makes the user's subscribed channels active and
 * reloads the channel listing screen held in GlobalSettings.
 */
package com.dalnobex.skyirandroidtabapp.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnobex.skyirandroidtabapp.R;
import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.manager.ChannelFilterationAndSearchManager;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;
import com.dalnobex.skyirandroidtabapp.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CategoryExpandableListAdapter extends BaseExpandableListAdapter{
	private String tagAppClass = "CategoryExpandableListAdapter";
	private Context adapterContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader; 
	private ExpandableListView refExListView;
	
	/**
	 * Group n (n ≥ 1) reads arraySetCountries[n-1] because group 0 is the fixed entry.
	 * arraySetCategories is rebuilt and sorted for each child row drawn, so it only holds the
	 * country of the row drawn last.
	 */
	private Object[] arraySetCountries, arraySetCategories;
	/**
	 * Holds the group opened last; -1 means none yet.
	 */
	private int lastSelectedPosition;

	public CategoryExpandableListAdapter(Context context, ExpandableListView expandableListRef)
	{
		Log.i(tagAppClass , "CategoryExpandableListAdapter:: Called");
		this.adapterContext = context;
		this.arraySetCategories = null;
		this.refExListView = expandableListRef;
		//initialize the list of countries available
		this.hMapCountries = ChannelFilterationAndSearchManager.gethMapCountries();
		// getGroupCount uses the size of hMapCountries, while rows index this array. The two
		// collections must hold the same number of countries for every group position to map to an
		// entry.
		this.arraySetCountries = ChannelFilterationAndSearchManager.getAvailableCountries().toArray();
		//now sort the countries list
		Arrays.sort(this.arraySetCountries, 0, this.arraySetCountries.length);

		//shared image loader for the logos
		imageLoader = ImageLoader.getInstance(context);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.lastSelectedPosition = -1;
		refExListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				Log.i(tagAppClass, "onGroupExpand:: Called groupPosition " + groupPosition + " lastSelectedPosition " + CategoryExpandableListAdapter.this.lastSelectedPosition);

				// expandGroup below re-enters this listener with the same position. This guard
				// then skips it, which stops the re-set and re-expand from repeating.
				if (CategoryExpandableListAdapter.this.lastSelectedPosition != groupPosition )
				{
					CategoryExpandableListAdapter.this.lastSelectedPosition = groupPosition;
					try
					{
						int topOfList = 0;
						// The expanded group's own row is found among the visible rows. Its top
						// offset is read before setAdapter so the scroll position can be restored
						// afterwards.
						View v = CategoryExpandableListAdapter.this.refExListView.getChildAt(
								CategoryExpandableListAdapter.this.refExListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition))
								- CategoryExpandableListAdapter.this.refExListView.getFirstVisiblePosition());
						// getChildAt gives null when the group's row is not on screen. topOfList
						// then stays 0 and the group is placed at the top of the list.
						if (v != null)
							topOfList = v.getTop();

						Log.i(tagAppClass, "onGroupExpand():: groupPosition " + groupPosition + " topOfList " + topOfList);

						//reset the adapter so only the newly expanded group stays open, keeping the scroll offset
						CategoryExpandableListAdapter.this.refExListView.setAdapter(CategoryExpandableListAdapter.this);
						// setAdapter drops every group's expanded state, so the group is put back
						// at its old offset and then reopened. For example, a row that sat 120 px
						// below the top is restored at 120 px.
						CategoryExpandableListAdapter.this.refExListView.setSelectionFromTop(groupPosition, topOfList);
						CategoryExpandableListAdapter.this.refExListView.expandGroup(groupPosition);

					}
					catch (Throwable t)
					{
						// A failure is only printed; the list keeps whatever state it had reached.
						t.printStackTrace();
					}
				}
			}
		});
		Log.i(tagAppClass , "CategoryExpandableListAdapter:: Exiting");

	}

	//Containers for rendering
	private HashMap<String, HashMap<String, ArrayList<ChannelDTO>>> hMapCountries;
	
	public int getLastSelectedPosition() {
		return lastSelectedPosition;
	}

	public void setLastSelectedPosition(int lastSelectedPosition) {
		this.lastSelectedPosition = lastSelectedPosition;
	}
		
	public void setInflater(LayoutInflater inflater, Context context) {
		this.inflater = inflater;
	}
	
	

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		//inflate the view
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.category_group_list_item, null);
        }
                
        // Defaults for rows not backed by a category. In a country group, child 0 is "All
        // Channels" with the country logo, and child n shows sorted category n-1. For example,
        // with [Kids, News, Sports], child 2 shows "News".
        String categoryName = "All Channels";
        String categoryLogoURL = "";
        if (groupPosition > 0 && childPosition > 0)
        {
        	String countrySelected = (String) arraySetCountries[groupPosition-1];
            //initialize the list of available categories (based on the country selected)
        	this.arraySetCategories = ChannelFilterationAndSearchManager.getAvailableCategoriesForCountry(countrySelected).toArray();
        	Arrays.sort(arraySetCategories, 0, arraySetCategories.length); //sort in alphabetical order
        	categoryName = (String)  arraySetCategories[childPosition-1];
        	categoryLogoURL = ChannelFilterationAndSearchManager.getCategoryLogoURLForCategory(categoryName);
        }
        else if (groupPosition > 0 && childPosition == 0)
        {
        	String countrySelected = (String) arraySetCountries[groupPosition-1];
            //the "All Channels" entry shows the country logo
        	categoryLogoURL = ChannelFilterationAndSearchManager.getCountryLogoURLForCountry(countrySelected);

        }

        //Define the controls
        TextView categoryNameTxt = (TextView) convertView.findViewById(R.id.category_name);
        ImageView categoryLogoImg = (ImageView) convertView.findViewById(R.id.category_logo);
        
        categoryNameTxt.setText(categoryName);
        imageLoader.DisplayImage(categoryLogoURL, categoryLogoImg);    		
	
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		//inflate the view
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.country_group_item, null);
        }
                
        // Group 0 keeps this label and an empty logo URL. With sorted countries [France, Germany],
        // group 2 shows "Germany".
        String country = " All Channels ";
        String countryLogoURL = "";
        if (groupPosition > 0)
        {
        	country = (String) arraySetCountries[groupPosition-1];
        	countryLogoURL = ChannelFilterationAndSearchManager.getCountryLogoURLForCountry(country);
        }

        //Define the controls
        TextView channelNameTxtView = (TextView) convertView.findViewById(R.id.country_name);
        ImageView channelLogoImgView = (ImageView) convertView.findViewById(R.id.country_logo);
        
        channelNameTxtView.setText(country);
        imageLoader.DisplayImage(countryLogoURL, channelLogoImgView);        		
		
		return convertView;
	}

	/**
	 * No item objects or ids are supplied; rows are built from their positions alone.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int totalCategories = 0;
		if (groupPosition != 0)
		{
			String country = (String) arraySetCountries[groupPosition-1];
			// The count is the category count plus the leading "All Channels" row, so three
			// categories give four children. Group 0 has no children. The rows read
			// getAvailableCategoriesForCountry, so both sources must agree on the number of
			// categories.
			totalCategories = ChannelFilterationAndSearchManager.getCategoriesHMapByCountry(country).size() + 1; //because we are always going to show "All Channels" category first 
		}
		return totalCategories;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return hMapCountries.size()+1;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);

		// lastSelectedPosition is set to the collapsing group before the old group is collapsed.
		// The nested callback for the old group then matches that field and does not collapse
		// anything further.
		if (lastSelectedPosition > 0 && groupPosition != this.lastSelectedPosition)
		{
			
			Log.i(tagAppClass, "onGroupCollapsed:: COLLAPSING lastSelectedPosition "+this.lastSelectedPosition);
			int tmpPosition = lastSelectedPosition;
			lastSelectedPosition = groupPosition;

			refExListView.collapseGroup(tmpPosition);
		}
		if (groupPosition == 0)
		{
			Log.i(tagAppClass, "onGroupCollapsed:: SENDING USER TO ALL CHANNELS");
			//make sure the user channels are active and not just the categories chosen!
			GlobalSettings.setArrayActiveChannelsList(GlobalSettings.getUser().getUserSubscribedChannels());

			
			//now send user to all channels list
			GlobalSettings.getRefActivityChListingScreen().categoryChannels = GlobalSettings.getArrayActiveChannelsList();
			//refresh the channel listing view
			GlobalSettings.getRefActivityChListingScreen().reloadChannelsBasedOnCurrentSelection();
			// This runs last, after the active list, categoryChannels and the reload all use the
			// subscribed channels. null is passed as the clicked view.
			GlobalSettings.getRefActivityChListingScreen().onBtnChannelsClicked(null);
		}

	}
	
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// These are the same steps as the group 0 branch of onGroupCollapsed, so opening or
		// closing "All Channels" leads to the same screen.
		if (groupPosition == 0)
		{
			Log.i(tagAppClass, "onGroupExpanded:: SENDING USER TO ALL CHANNELS");
			//make sure the user channels are active and not just the categories chosen!
			GlobalSettings.setArrayActiveChannelsList(GlobalSettings.getUser().getUserSubscribedChannels());

			
			//now send user to all channels list
			GlobalSettings.getRefActivityChListingScreen().categoryChannels = GlobalSettings.getArrayActiveChannelsList();
			
			//refresh the channel listing view
			GlobalSettings.getRefActivityChListingScreen().reloadChannelsBasedOnCurrentSelection();
			GlobalSettings.getRefActivityChListingScreen().onBtnChannelsClicked(null);
		}
		
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		// All group and child ids are 0, so they cannot be stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row, including each "All Channels" row, can receive a click.
		return true;
	}

	public ExpandableListView getRefExListView() {
		return refExListView;
	}

	/**
	 * The expand listener stays on the view given to the constructor. It and onGroupCollapsed act
	 * on whichever view this field currently holds.
	 */
	public void setRefExListView(ExpandableListView refExListView) {
		this.refExListView = refExListView;
	}


}
