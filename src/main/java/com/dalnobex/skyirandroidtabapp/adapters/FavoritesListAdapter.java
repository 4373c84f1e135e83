/*
 * Draws the rows of a channel list. Each row inflates channel_list_item and fills the channel
 * name, category and HD logo through the shared ImageLoader. It also sets up the row's
 * FavoritesImageView with the row position, the channel, and the channel listing screen from
 * GlobalSettings before that icon renders itself.
 */
package com.dalnobex.skyirandroidtabapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnobex.skyirandroidtabapp.R;
import com.dalnobex.skyirandroidtabapp.custom_comps.FavoritesImageView;
import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;
import com.dalnobex.skyirandroidtabapp.util.ImageLoader;

import java.util.List;

public class FavoritesListAdapter extends ArrayAdapter<ChannelDTO>{
	private Context context; 
	private ImageLoader imageLoader; 
	private LayoutInflater inflater;

	public FavoritesListAdapter(Context context, int textViewResourceId,
			List<ChannelDTO> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		imageLoader = ImageLoader.getInstance(context);
		inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelDTO c = getItem(position);
		// A recycled row is reused as is. Every field below is set again, so the previous
		// channel's data is overwritten.
		if (convertView == null) {

			//inflate the channel row
			convertView = inflater.inflate(R.layout.channel_list_item, null);
		}
		
        TextView channelName = (TextView)convertView.findViewById(R.id.channel_name);
		TextView channelCategory = (TextView)convertView.findViewById(R.id.channel_category);
		ImageView channelLogo = (ImageView) convertView.findViewById(R.id.channel_logo);
		FavoritesImageView imgFavoritesIcon = (FavoritesImageView) convertView.findViewById(R.id.imgFavoritesIcon);
		// This is reset on every call because a recycled icon may still hold another row's index.
		imgFavoritesIcon.setMyIndexInList(position);
        // Setting all values in listview
        channelName.setText(c.getChannelName());
        channelCategory.setText(c.getChannelCategory());
        imageLoader.DisplayImage(c.getChannelHDLogoURL(), channelLogo);
	
        //initialize the favorites image view
        imgFavoritesIcon.setMyContext(GlobalSettings.getRefActivityChListingScreen());
        imgFavoritesIcon.setAssignedChannel(c);
        // This is called only after the index, context and channel for this row have been set.
        imgFavoritesIcon.renderIconBasedOnChannelsState();
        
     // returning our result
        return convertView;
	}

}
