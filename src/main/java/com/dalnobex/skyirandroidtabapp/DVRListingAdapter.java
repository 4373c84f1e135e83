/*
 * Fills grid cells with each recording's name, description and HD logo, looked up by position in
 * the list given to the constructor. The list must not be null, since the constructor and getCount
 * call size() on it. getItem and getItemId return null and 0, so callers index the list
 * themselves.
 */
package com.dalnobex.skyirandroidtabapp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnobex.skyirandroidtabapp.dto.DVRDTO;
import com.dalnobex.skyirandroidtabapp.util.ImageLoader;

import java.util.ArrayList;

public class DVRListingAdapter extends BaseAdapter {

	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Package-private and held by reference, so changes made to the caller's list show up once the
	 * grid refreshes.
	 */
	ArrayList<DVRDTO> dvrList;

	public DVRListingAdapter(Context context, ArrayList<DVRDTO> dvrList) {
		this.context = context;
		this.dvrList = dvrList;
		this.imageLoader=ImageLoader.getInstance(this.context);
		
		Log.i("DVRListingAdapter::DVRListingAdapter()", "Initializing with list of size " + dvrList.size());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;

		if (convertView == null) {
			gridView = new View(context);
		}

		// a fresh row is inflated from channel_dvr_item.xml every time
		gridView = inflater.inflate(R.layout.channel_dvr_item, null);

		DVRDTO dvrItem = dvrList.get(position);
						
		// A null entry is only logged; its cell keeps whatever text the layout defines and gets no
		// logo.
		if (dvrItem == null) {
			Log.i("DVRListingAdapter::getView():: Error null DVR Item", "for position" + position);
			
		} else {
			
			// set DVR name
			TextView dvrNameTextView = (TextView) gridView.findViewById(R.id.dvr_name);
			dvrNameTextView.setText(dvrList.get(position).getDvrName());
			
			// set DVR description
			TextView dvrDescTextView = (TextView) gridView.findViewById(R.id.dvr_description);
			dvrDescTextView.setText(dvrList.get(position).getDvrDescription());

			//Handler for ImageAsync Background Loader
			ImageView dvrLogo = (ImageView) gridView.findViewById(R.id.dvr_logo);
			String dvrLogoUrlStr = dvrList.get(position).getDvrHDLogoURL();
			imageLoader.DisplayImage(dvrLogoUrlStr, dvrLogo);
		}

		return gridView;
	}

	@Override
	public int getCount() {
		 // Counts null entries too; each of them renders as an unfilled cell.
		 return dvrList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
