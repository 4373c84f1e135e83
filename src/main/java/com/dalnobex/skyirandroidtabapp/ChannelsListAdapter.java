/*
 * Supplies channel rows to a list, binding each channel's name, category, HD logo and favorites
 * icon from the list at the same position. getItem and getItemId return null and 0, so callers
 * look channels up by position in the list this adapter holds. Logos load through the shared
 * ImageLoader instance.
 */
package com.dalnobex.skyirandroidtabapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnobex.skyirandroidtabapp.custom_comps.FavoritesImageView;
import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;
import com.dalnobex.skyirandroidtabapp.util.ImageLoader;

import java.util.ArrayList;

public class ChannelsListAdapter extends BaseAdapter {

	private static String tagAppClass = "ChannelsListAdapter";
	
	private Context context;
	private ArrayList<ChannelDTO> arrayChannels = null;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	
	public ArrayList<ChannelDTO> getArrayChannels() {
		return arrayChannels;
	}

	/**
	 * Only swaps the reference; the view refreshes after the caller calls notifyDataSetChanged.
	 */
	public void setArrayChannels(ArrayList<ChannelDTO> arrayChannels) {
		this.arrayChannels = arrayChannels;
	}
	
	public ChannelsListAdapter(Context context, int textViewResourceId, ArrayList<ChannelDTO> arrayChannels) {
		
		this.context = context;
		this.arrayChannels = arrayChannels;
		imageLoader=ImageLoader.getInstance(this.context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, which also keeps getView from being asked for any
		// position.
		int i = 0;
		if (arrayChannels != null)
		{
			i = arrayChannels.size();
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;
		
		ChannelDTO channel =  arrayChannels.get(position);
		
		// A recycled row is reused as is; every field below is set again, so nothing from its
		// previous channel remains.
		if(vi==null)
			vi = inflater.inflate(R.layout.channel_list_item, null);
		
		TextView channelName = (TextView)vi.findViewById(R.id.channel_name);
		TextView channelCategory = (TextView)vi.findViewById(R.id.channel_category);
		ImageView channelLogo = (ImageView) vi.findViewById(R.id.channel_logo);
		FavoritesImageView imgFavoritesIcon = (FavoritesImageView) vi.findViewById(R.id.imgFavoritesIcon);
		
		channelName.setText(channel.getChannelName());
		
		channelCategory.setText(channel.getChannelCategory());
		imageLoader.DisplayImage(channel.getChannelHDLogoURL(), channelLogo);
		
		// The channel is assigned before rendering so the icon reflects this row's channel, not
		// the one the recycled view last showed.
		imgFavoritesIcon.setMyContext(GlobalSettings.getRefActivityChListingScreen());
		imgFavoritesIcon.setAssignedChannel(channel);
		imgFavoritesIcon.renderIconBasedOnChannelsState();
		
		return vi;
	}
	
}
