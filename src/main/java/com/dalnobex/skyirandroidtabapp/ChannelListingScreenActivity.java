/*
 * Shows the signed-in user's subscribed channels in three switchable tabs: a flat channel list, an
 * expandable country and category list, and a favorites list, with a search panel that filters the
 * channel list. The chosen tab is kept in the static selectedFilter, and whichever list is on
 * screen is mirrored into GlobalSettings' active channels list, because the click listeners look
 * up the clicked channel there by row position. Playing a channel either starts
 * VideoPlayerActivity directly or first runs a ChannelDVRManager thread behind a progress dialog.
 * Keep-alive and logout also run on threads that share the MessagesHandlerManager handler, and the
 * IErrorHandler and IAsyncCommandHandler methods close the shared progress dialog. onKeyDown moves
 * D-pad focus between the tab buttons, the search panel and the lists, and onConfigurationChanged
 * saves and restores each tab's scroll position across orientation changes.
 */
package com.dalnobex.skyirandroidtabapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalnobex.skyirandroidtabapp.adapters.CategoryExpandableListAdapter;
import com.dalnobex.skyirandroidtabapp.adapters.FavoritesListAdapter;
import com.dalnobex.skyirandroidtabapp.custom_comps.FavoritesImageView;
import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.manager.ChannelDVRManager;
import com.dalnobex.skyirandroidtabapp.manager.ChannelFilterationAndSearchManager;
import com.dalnobex.skyirandroidtabapp.manager.MessagesHandlerManager;
import com.dalnobex.skyirandroidtabapp.manager.UserKeepAliveManager;
import com.dalnobex.skyirandroidtabapp.manager.UserLogoutManager;
import com.dalnobex.skyirandroidtabapp.util.Dialogs;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;
import com.dalnobex.skyirandroidtabapp.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

public class ChannelListingScreenActivity extends Activity implements IErrorHandler, IAsyncCommandHandler {

	private static String tagAppClass  = "ChannelListingScreenActivity";
	/**
	 * Static, so the last tab outlives this activity instance. onCreate switches on it to reopen
	 * that tab, and the listeners read it through the static getter to ignore clicks from lists
	 * that are not the active tab.
	 */
	private static EFilterType selectedFilter = EFilterType.FILTER_TYPE_CHANNEL;

	/**
	 * Static. onCreate sets it to true before reopening a tab, so that onBtnCategoriesClicked and
	 * onBtnFavoritesClicked do not return early when selectedFilter already names their own tab.
	 * Both then set it to false, so later taps on the tab that is already active are ignored.
	 */
	private static boolean firstTime = true;

	private Context context;
	private Button logoutBtn;
	private Button btnShowChannelsList;
	private Button btnShowCategoriesList;
	private Button btnShowFavoritesList;
	private Button btnSearch;
	private Button btnPerformSearch;
	private EditText eTextSearchField;
	/**
	 * One progress dialog shared by logout and DVR loading. showErrorDialog, dismissDialog and
	 * activityCleanup dismiss it and reset it to null, so null means no dialog is showing.
	 */
	protected ProgressDialog initializingDialog = null;

	private TextView firstNameText;
	private ListView channelsList;
	private ChannelsListAdapter chAdapter;
	private ListView listViewFavorites;
	private ExpandableListView expandableListViewCategories;
	private CategoryExpandableListAdapter categoriesAdapter;

	private FavoritesListAdapter favoritesAdapter;

	private View viewSearchChannels;
	private View viewFilterChannels;
	private View viewListChannels;
	private View viewListCategories;
	private View viewListFavorites;
	private View viewNoSearchResultsText;
	private View viewTextNoFavorites;

	/**
	 * Set only by onBtnSearchClicked (it is also reset in onCreate). It decides what the back key
	 * does, where D-pad up and down move focus, and whether onBtnChannelsClicked takes focus away
	 * from the search field.
	 */
	private boolean isShowingSearch;
	/**
	 * Each tab has an index/top pair. onConfigurationChanged fills them, and -1 means nothing has
	 * been saved, so onResume and onConfigurationChanged skip restoring. index is the first
	 * visible row (for categories it is the last selected group) and top is that row's pixel
	 * offset. For example, index 12 and top -40 make setSelectionFromTop put row 12 back 40 px
	 * above the list's top edge.
	 */
	private int indexChannelList = -1;
	private int topChannelList  = 0;

	private int indexFavoritesList = -1;
	private int topFavoritesList  = 0;

	private int indexCategoriesList = -1;
	private int topCategoriesList  = 0;

	private Handler handler;
	/**
	 * The list the Channels tab reloads when it is opened without a view, for example after a
	 * category pick. onCreate, the category click, and cancelling search set it.
	 * onBtnChannelsClicked also writes it, through the GlobalSettings activity reference.
	 */
	public ArrayList<ChannelDTO> categoryChannels;

	public ListView getListViewFavorites() {
		return listViewFavorites;
	}

	public void setListViewFavorites(ListView listViewFavorites) {
		this.listViewFavorites = listViewFavorites;
	}

	/**
	 * Every view is looked up before the user check. When there is no user or no subscribed list,
	 * the activity finishes before any adapter, listener or keep-alive thread is set up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(tagAppClass, "onCreate():: Called");

		isShowingSearch = false;
		context = this.getApplicationContext(); 
		setContentView(R.layout.activity_channel_listing_screen);

		GlobalSettings.setScreenLevel(GlobalSettings.CHANNELS_LISTING_SCREEN);

		handler = new MessagesHandlerManager(ChannelListingScreenActivity.this);

		firstNameText = (TextView)this.findViewById(R.id.txtFirstName);

		channelsList = (ListView)this.findViewById(R.id.channelsList);
		channelsList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);

		viewNoSearchResultsText =  findViewById(R.id.textViewNoSearchResults);
		viewNoSearchResultsText.setVisibility(View.GONE);

		viewTextNoFavorites = findViewById(R.id.textViewNoFavorites);

		listViewFavorites = (ListView)this.findViewById(R.id.listViewFavorites);
		expandableListViewCategories = (ExpandableListView)this.findViewById(R.id.expandableListCategories);
		listViewFavorites.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		btnShowChannelsList = (Button)this.findViewById(R.id.btnChannelsList);
		btnShowCategoriesList = (Button)this.findViewById(R.id.btnCategoriesList);
		btnShowFavoritesList = (Button)this.findViewById(R.id.btnFavoritesList);
		logoutBtn = (Button)this.findViewById(R.id.logoutBtn);
		btnSearch = (Button)this.findViewById(R.id.btnSearch);
		btnPerformSearch = (Button)this.findViewById(R.id.btnPerfomrSearch);
		eTextSearchField = (EditText) this.findViewById(R.id.txtSearch);
		// Any editor action from the search field, such as the keyboard's done or search key, runs
		// the search. Returning false leaves the IME's own handling in place.
		eTextSearchField.setOnEditorActionListener(new OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				onBtnPerformSearchClicked(null);
				return false;
			}        	
		});

		viewSearchChannels =  findViewById(R.id.searchHeader);
		viewFilterChannels =  findViewById(R.id.filtersHeader);
		viewListChannels =  findViewById(R.id.ViewChannelsList);
		viewListCategories =  findViewById(R.id.ViewCategoriesList);
		viewListFavorites =  findViewById(R.id.ViewFavoritesList);

		// Both the user and the subscribed list are needed. Without them the activity finishes and
		// returns at once.
		if(GlobalSettings.getUser() == null || GlobalSettings.getUser().getUserSubscribedChannels()==null ){
			finish();
			return; //nothing to show		
		}

		// The same list object becomes categoryChannels, the GlobalSettings active list and the
		// adapter's data, so the positions clicked in the channel list line up with the active
		// list.
		ArrayList<ChannelDTO> userSubscribedChannelsList = GlobalSettings.getUser().getUserSubscribedChannels();
		
		categoryChannels = userSubscribedChannelsList;
		GlobalSettings.setArrayActiveChannelsList(userSubscribedChannelsList);
		// The activity registers itself in GlobalSettings because onBtnChannelsClicked reaches
		// this instance through that reference.
		GlobalSettings.setRefActivityChListingScreen(this);

		chAdapter = new ChannelsListAdapter(this,R.id.channel_list_item_rl ,userSubscribedChannelsList);

		//USER SPECIFIC DETAILS
		firstNameText.setText(GlobalSettings.getUser().getFirstName());
		channelsList.setAdapter(chAdapter);
		channelsList.setFocusable(true);

		channelsList.requestFocus();

		channelsList.setOnItemClickListener(new HandleChannelPlayClickSelectionListener(this));

		//check filteration type before hand
		firstTime = true;
		// This reopens the tab saved in the static selectedFilter. The channel tab is set up
		// inline here. Categories and favorites go through their click handlers with a null view,
		// and firstTime keeps those handlers from returning early.
		switch(getSelectedFilter()){
		case FILTER_TYPE_CHANNEL: 
			setAllButtonsToDefaultState();
			btnShowChannelsList.setTypeface(Typeface.DEFAULT_BOLD);
			channelsList.setSelection(0);
			viewListChannels.bringToFront();
			break;
		case FILTER_TYPE_CATEGORY:
			onBtnCategoriesClicked(null);
			break;
		case FILTER_TYPE_FAVORITES: onBtnFavoritesClicked(null);
		break;
		}

		// These selection listeners take the favorites star out of its focused look on the row
		// that loses the selection.
		listViewFavorites.setOnItemSelectedListener(new FavoritesListItemSelectionListener());
		channelsList.setOnItemSelectedListener(new ChannelListItemSelectionListener());

		//Starting the User keep alive thread
		Thread userKeepAliveThread =  new Thread(new UserKeepAliveManager(this, handler , GlobalSettings.getUser().getSessionID()));
		userKeepAliveThread.start();
		//keep a reference to the keep alive thread in the global settings
		GlobalSettings.setUserKeepAliveThread(userKeepAliveThread);
		
		System.gc();
		Log.i(tagAppClass, "onCreate():: Exiting");

	}

	/**
	 * This clears bold from all three tab buttons, and each caller then makes its own tab bold. In
	 * this code the bold typeface is the only marker of the active tab.
	 */
	private void setAllButtonsToDefaultState(){
		Log.i(tagAppClass, "setAllButtonsToDefaultState():: Called");
		btnShowChannelsList.setTypeface(Typeface.DEFAULT);
		btnShowCategoriesList.setTypeface(Typeface.DEFAULT);
		btnShowFavoritesList.setTypeface(Typeface.DEFAULT);
		Log.i(tagAppClass, "setAllButtonsToDefaultState():: Exiting");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		ImageLoader.getInstance(context); 
		
		//Updating the reference to the current running activity
		GlobalSettings.setRefActivityChListingScreen(this);
		
		// Scroll positions are restored only for the active tab, and only when
		// onConfigurationChanged has saved one (index not -1). setAdapter runs before
		// setSelectionFromTop, so the list is rebuilt and then scrolled.
		switch(getSelectedFilter()){
		case FILTER_TYPE_CHANNEL: 
			Log.i(tagAppClass, "onResume():: indexChannelList "+ indexChannelList + " topChannelList "+topChannelList);

			if(indexChannelList != -1){
				channelsList.requestFocus();
				channelsList.setAdapter(chAdapter);
				channelsList.setSelectionFromTop(indexChannelList, topChannelList);        		
			}
			break;
		case FILTER_TYPE_CATEGORY: 
			if(indexCategoriesList != -1){

				expandableListViewCategories.requestFocus();

				// read before setAdapter, which collapses every group
				boolean isAnyGroupExpanded = expandableListViewCategories.isGroupExpanded(categoriesAdapter.getLastSelectedPosition());
				expandableListViewCategories.setAdapter(categoriesAdapter);
				expandableListViewCategories.setSelectionFromTop(indexCategoriesList, topCategoriesList);                 

				if(isAnyGroupExpanded){
					//expand the last selected group
					expandableListViewCategories.expandGroup(categoriesAdapter.getLastSelectedPosition());
				}

			}
			break;
		case FILTER_TYPE_FAVORITES:
			Log.i(tagAppClass, "onResume():: indexFavoritesList "+ indexFavoritesList + " topFavoritesList "+topFavoritesList);

			if(indexFavoritesList != -1){
				listViewFavorites.requestFocus();
				listViewFavorites.setAdapter(favoritesAdapter);
				listViewFavorites.setSelectionFromTop(indexFavoritesList, topFavoritesList);
				
			}
			break;
		}

	}

	@Override
	protected void onPause() {
		Log.i(tagAppClass, "onPause():: Called");
		super.onPause();
		Log.i(tagAppClass, "onPause():: Exiting");
	}

	@Override
	protected void onDestroy() {
		Log.i(tagAppClass, "onDestroy():: Exiting");
		super.onDestroy();
	
		Log.i(tagAppClass, "onDestroy():: Exiting");
	}
	
	

	/**
	 * Reloads the channels list from the active channels list kept in the GlobalSettings.
	 * */
	public void reloadChannelsBasedOnCurrentSelection(){
		// When there is no adapter yet, one is built on the active list. Otherwise the existing
		// adapter gets the new list. Either way, notifyDataSetChanged then redraws the rows.
		Log.i(tagAppClass, "reloadChannelsBasedOnCurrentSelection():: Called");

		// This brings the channel ListView in front of its siblings inside the channel tab's view.
		channelsList.bringToFront();
		
		ArrayList<ChannelDTO> arrayChannels = GlobalSettings.getArrayActiveChannelsList();

		if(chAdapter == null){
			chAdapter = new ChannelsListAdapter(this, R.id.channel_list_item_rellayout, arrayChannels);
			channelsList.setAdapter(chAdapter);
		}
		else{
			chAdapter.setArrayChannels(arrayChannels);
		}	  
		chAdapter.notifyDataSetChanged();

		Log.i(tagAppClass, "reloadChannelsBasedOnCurrentSelection():: Exiting");

	}

	/*METHODS FOR BUTTON CLICKS*/ 
	public void onBtnSearchClicked(View v){

		// This toggles the search panel. Closing it restores the full subscribed list as both the
		// active list and categoryChannels, reloads the channel list, and hides the keyboard.
		// Opening it clears the text field and moves to the Channels tab if another tab is
		// showing.
		Log.i(tagAppClass, "onBtnSearchClicked():: Called");

		if(isShowingSearch){
			Log.i(tagAppClass, "onBtnSearchClicked():: Need to Hide Search View");
			btnSearch.setText("Search");
			//HIDING Search View .
			Animation hideAnim = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_down);	
			viewSearchChannels.startAnimation(hideAnim);
			viewSearchChannels.setVisibility(View.GONE);
			isShowingSearch = false;
			viewNoSearchResultsText.setVisibility(View.GONE);
			// Cancelling search always falls back to every subscribed channel, not to a category
			// that was chosen before searching.
			GlobalSettings.setArrayActiveChannelsList(GlobalSettings.getUser().getUserSubscribedChannels());
			
			categoryChannels = GlobalSettings.getArrayActiveChannelsList();
			reloadChannelsBasedOnCurrentSelection();
			eTextSearchField.clearFocus();
			viewListChannels.requestFocus();
			channelsList.setSelectionAfterHeaderView();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow( eTextSearchField.getWindowToken(), 0);
		}
		else{
			Log.i(tagAppClass, "onBtnSearchClicked():: Need to Show Search View");

			//SHOWING Search Filter . 
			Animation showAnim = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_up);
			btnSearch.setText("Cancel Search");
			eTextSearchField.setText("");
			viewSearchChannels.startAnimation(showAnim);
			viewSearchChannels.setVisibility(View.VISIBLE);
			viewSearchChannels.bringToFront();
			isShowingSearch = true;
			EFilterType currentFilter = getSelectedFilter();
			// onBtnChannelsClicked is called with a null view, so it reloads categoryChannels,
			// which is whatever list the Channels tab last held, not the full subscribed list.
			if(currentFilter != EFilterType.FILTER_TYPE_CHANNEL){
				//switch to channels list first
				onBtnChannelsClicked(null);
			}
			eTextSearchField.requestFocus();
		}
		Log.i(tagAppClass, "onBtnSearchClicked():: Exiting");

	}

	public void onBtnPerformSearchClicked(View v){
		// The query runs over both title and description, and the result becomes the active list
		// so that channel-list clicks index into the results. The field's text is passed as typed,
		// so an empty field is also sent to the search.
		Log.i(tagAppClass, "onBtnPerformSearchClicked:: Called");
		String strSearch = eTextSearchField.getText().toString();
		Log.i(tagAppClass, "onBtnPerformSearchClicked:: strSearch is "+strSearch);
		eTextSearchField.clearFocus();
		viewListChannels.requestFocus();

		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow( eTextSearchField.getWindowToken(), 0);

		ArrayList<ChannelDTO> arraySearchedChannels = ChannelFilterationAndSearchManager.getChannelsMatchingTitleOrDescription(strSearch);
		GlobalSettings.setArrayActiveChannelsList(arraySearchedChannels);

		System.gc();

		// An empty result shows the "no results" text. This method never hides it again; only
		// closing the search panel does that.
		if(arraySearchedChannels.size() <= 0){
			viewNoSearchResultsText.setVisibility(View.VISIBLE);
			viewNoSearchResultsText.bringToFront();
		}

		reloadChannelsBasedOnCurrentSelection();

		Log.i(tagAppClass, "onBtnPerformSearchClicked:: Exiting");

	}

	public void onBtnChannelsClicked(View v){
		// A non-null v means the user tapped the button, which resets the list to all subscribed
		// channels. A null v means another handler called it, such as the category click, search,
		// back key or search toggle, and then categoryChannels is kept. For example, after picking
		// a category, the category listener calls this with null, so only that category's channels
		// show. A later tap on Channels shows everything again.
		boolean isAnimationRequired = true;
		Log.i(tagAppClass, "onBtnChannelsClicked:: Called");

		EFilterType currentFilter = getSelectedFilter();

		// When this tab is already active, the slide animation is skipped, but the active list is
		// still set below.
		if(currentFilter == EFilterType.FILTER_TYPE_CHANNEL){
			Log.i(tagAppClass, "onBtnChannelsClicked:: EXITING FROM TOP AS ALREADY ON IT");
			isAnimationRequired = false;
		}

		setAllButtonsToDefaultState();

		btnShowChannelsList.setTypeface(Typeface.DEFAULT_BOLD);

		setSelectedFilter(EFilterType.FILTER_TYPE_CHANNEL);

		if(v == null){
			//coming from categories and search , do not reset
			Log.i(tagAppClass, "onBtnChannelsClicked:: Setting filtered channels as coming from categories or search");
			GlobalSettings.setArrayActiveChannelsList(categoryChannels);
		}
		else{
			//directly from user's click so needs to show user's channels
			Log.i(tagAppClass, "onBtnChannelsClicked:: Since its directly called by user's on click on Channels Button");
			GlobalSettings.setArrayActiveChannelsList(GlobalSettings.getUser().getUserSubscribedChannels());
			// These calls go through the GlobalSettings reference, which onCreate and onResume
			// point at this activity.
			GlobalSettings.getRefActivityChListingScreen().categoryChannels = GlobalSettings.getArrayActiveChannelsList();
			GlobalSettings.getRefActivityChListingScreen().reloadChannelsBasedOnCurrentSelection();
		}

		if(isAnimationRequired){
			Animation hideAnim;
			Animation showAnim = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_right);

			// The outgoing view is chosen from the tab being left: favorites, or categories
			// otherwise. Both slide out to the right while the channel view slides in.
			if(currentFilter == EFilterType.FILTER_TYPE_FAVORITES){
				// hide favorites slide right
				hideAnim = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_right);
				viewListFavorites.startAnimation(hideAnim);
				viewListFavorites.setVisibility(View.VISIBLE);
			}
			else{
				// hide categories slide right
				hideAnim = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_right);
				viewListCategories.startAnimation(hideAnim);
				viewListCategories.setVisibility(View.VISIBLE);
				showAnim = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_right);
			}

			// Entering the tab with animation always starts the channel list at its first row.
			channelsList.setSelection(0);
			viewListChannels.startAnimation(showAnim);
			viewListChannels.setVisibility(View.VISIBLE);
			viewListChannels.bringToFront();

		}

		// While the search panel is open, focus is not pulled away from the search field.
		if(isShowingSearch == false){
			channelsList.requestFocus();
		}

		Log.i(tagAppClass, "onBtnChannelsClicked:: Exiting");


	}

	public void onBtnCategoriesClicked(View v){
		// Unless firstTime is set, a tap on the already active Categories tab does nothing. The
		// expandable adapter and its child-click listener are created only once, when the tab is
		// first opened, and kept after that.
		Log.i(tagAppClass, "onBtnCategoriesClicked:: Called");

		EFilterType currentFilter = getSelectedFilter();

		if(currentFilter == EFilterType.FILTER_TYPE_CATEGORY){
			if(firstTime == false)
			{
				Log.i(tagAppClass, "onBtnCategoriesClicked:: EXITING FROM TOP AS ALREADY ON IT");
			return;
			}
		}

		setAllButtonsToDefaultState();

		btnShowCategoriesList.setTypeface(Typeface.DEFAULT_BOLD);

		firstTime = false;
		setSelectedFilter(EFilterType.FILTER_TYPE_CATEGORY);
		Animation showAnim;
		Animation hideAnim;

		if(categoriesAdapter == null){
			//set adapter
			categoriesAdapter = new CategoryExpandableListAdapter(this, expandableListViewCategories);
			expandableListViewCategories.setAdapter(categoriesAdapter); 
			expandableListViewCategories.setFocusable(true);
			expandableListViewCategories.requestFocus();

			//set selection listener
			expandableListViewCategories.setOnChildClickListener(new HandleCategoryClickSelectionListener(this));
		}


		// The outgoing tab decides the direction: coming from favorites slides right, coming from
		// channels slides left.
		if(currentFilter == EFilterType.FILTER_TYPE_FAVORITES){

			// hide favorites slide right
			hideAnim = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_right);
			viewListFavorites.startAnimation(hideAnim);
			viewListFavorites.setVisibility(View.VISIBLE);
			//show categories slide right
			showAnim = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_right);
		}
		else{
			// hide channels slide left
			hideAnim = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_left);
			viewListChannels.startAnimation(hideAnim);
			viewListChannels.setVisibility(View.VISIBLE);

			//show categories slide left
			showAnim = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_left);
		}

		// A saved position exists only after an orientation change. setAdapter collapses groups,
		// so the expanded state is read first and the last selected group is opened again
		// afterwards.
		if(indexCategoriesList != -1){

			boolean isAnyGroupExpanded = expandableListViewCategories.isGroupExpanded(categoriesAdapter.getLastSelectedPosition());
			expandableListViewCategories.setAdapter(categoriesAdapter);
			expandableListViewCategories.setSelectionFromTop(indexCategoriesList, topCategoriesList);

			if(isAnyGroupExpanded){
				//expand the last selected group
				expandableListViewCategories.expandGroup(categoriesAdapter.getLastSelectedPosition());
			}
		}




		viewListCategories.startAnimation(showAnim);
		viewListCategories.setVisibility(View.VISIBLE);
		viewListCategories.bringToFront();

		expandableListViewCategories.requestFocus();
		
		Log.i(tagAppClass, "onBtnCategoriesClicked:: Exiting");

		return; 

	}

	public void onBtnFavoritesClicked(View v){
		// The favorites are fetched before the early-return check, so the list is read even when
		// the tap is ignored.
		ArrayList<ChannelDTO> favoriteChannels = ChannelFilterationAndSearchManager.getArrayFavorites();
		Log.i(tagAppClass, "onBtnFavoritesClicked:: Called");

		EFilterType currentFilter = getSelectedFilter();

		if(currentFilter == EFilterType.FILTER_TYPE_FAVORITES){
			
			if(firstTime == false)
			{
			Log.i(tagAppClass, "onBtnFavoritesClicked:: EXITING FROM TOP AS ALREADY ON IT");
			return;
			}
		}

		firstTime = false;

		setAllButtonsToDefaultState();

		btnShowFavoritesList.setTypeface(Typeface.DEFAULT_BOLD);

		setSelectedFilter(EFilterType.FILTER_TYPE_FAVORITES);

		//set active channels
		GlobalSettings.setArrayActiveChannelsList(favoriteChannels);

		// Each time the tab opens with favorites present, a new adapter is built. With no
		// favorites, the adapter and click listener are left as they were (null on the first
		// visit), and only the empty-state text is shown.
		if(favoriteChannels.size()>0){
			viewTextNoFavorites.setVisibility(View.GONE);
			setFavoritesAdapter(new FavoritesListAdapter(this, R.id.listViewFavorites, favoriteChannels));
			listViewFavorites.setAdapter(getFavoritesAdapter());
			listViewFavorites.setFocusable(true);
			listViewFavorites.requestFocus();

			listViewFavorites.setOnItemClickListener(new HandleFavoriteClickSelectionListener(this));
			listViewFavorites.bringToFront();

		}
		else{
			viewTextNoFavorites.setVisibility(View.VISIBLE);
			viewTextNoFavorites.bringToFront();
		}

		//scroll to top always
		listViewFavorites.smoothScrollToPosition(0);
		Animation showAnim = AnimationUtils.loadAnimation(context,R.drawable.view_show_anim_slide_left);
		viewListFavorites.startAnimation(showAnim);
		viewListFavorites.setVisibility(View.VISIBLE);
		viewListFavorites.bringToFront();

		Animation hideAnim = AnimationUtils.loadAnimation(context,R.drawable.view_hide_anim_slide_left);
		viewListChannels.startAnimation(hideAnim);
		viewListChannels.setVisibility(View.VISIBLE);

		listViewFavorites.requestFocus();

		Log.i(tagAppClass, "onBtnFavoritesClicked:: Exiting");

	}

	/**
	 * The logout button and the back key on the plain channel list both lead to the same
	 * confirmation dialog.
	 */
	public void onLogoutClick(View view) {
		Log.i("ChannelListingScreenActivity::onLogoutClick()","Called");
		handleBackNavigation();
	}



	private void performUserLogoutProcess(){
		// The logging-out flag is set before the dialog and the thread start. The progress dialog
		// is handed to UserLogoutManager together with the handler and the session id.
		Log.i("ChannelListingScreenActivity::performUserLogoutProcess()"," Called");
		//this flag guards the handler from processing some messages in middle of user logout
		GlobalSettings.setLoggingOut(true);

		initializingDialog = ProgressDialog.show(ChannelListingScreenActivity.this, "Logging Out", "Please wait...",true);
		GlobalSettings.setScreenLevel(GlobalSettings.CHANNELS_LISTING_SCREEN);

		String sessionId = GlobalSettings.getUser().getSessionID();

		//start thread for User Logout
		Thread userLogoutThread =  new Thread(new UserLogoutManager(ChannelListingScreenActivity.this, handler , sessionId, initializingDialog));
		userLogoutThread.start();

		Log.i("ChannelListingScreenActivity::performUserLogoutProcess()"," Exiting");

	}

	private void handleBackNavigation(){
		Log.i(tagAppClass, "handleBackNavigation() Logging User out");
		// Yes starts the logout process. No has a null listener, so it only closes the dialog.
		AlertDialog confirmationDialog = ChannelListingScreenActivity.twoButtonsDialog("Logout", 
				"Are you sure you want to log out?", 
				"Yes" , new UserLogoutConfirmationYesHandler(ChannelListingScreenActivity.this),
				"No",null,
				ChannelListingScreenActivity.this);
		confirmationDialog.show();


		Log.i(tagAppClass, "handleBackNavigation() Exiting");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = false;
		Log.i(tagAppClass, "onKeyDown():: Called with "+ keyCode);


		if(keyCode == KeyEvent.KEYCODE_BACK){

			EFilterType currentFilter = getSelectedFilter();

			if(currentFilter != EFilterType.FILTER_TYPE_CHANNEL){
				//switch to channels list first
				Log.i(tagAppClass, "HandleFavoriteClickSelectionListener:: EXITING FROM TOP AS NOT IN FAVORITES LIST");
				onBtnChannelsClicked(null);
				return true;
			}

			if(isShowingSearch){
				onBtnSearchClicked(null);
				return true;
			}
			handleBackNavigation();
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
			Log.i(tagAppClass,"onKeyDown()::KEYCODE_DPAD_RIGHT ");

			if(listViewFavorites.isFocused()){
				View favoriteChannelListItemView = listViewFavorites.getSelectedView();
				if(favoriteChannelListItemView != null ){
					// The row found by getSelectedView must contain a FavoritesImageView with this
					// id. The null check covers only a missing row, not a missing icon.
					FavoritesImageView imgFavoritesIcon = (FavoritesImageView) favoriteChannelListItemView.findViewById(R.id.imgFavoritesIcon);
					imgFavoritesIcon.showAsFocused();
				}
			}
			else if( channelsList.isFocused()){
				View favoriteChannelListItemView = channelsList.getSelectedView();
				if(favoriteChannelListItemView != null ){
					FavoritesImageView imgFavoritesIcon = (FavoritesImageView) favoriteChannelListItemView.findViewById(R.id.imgFavoritesIcon);
					imgFavoritesIcon.showAsFocused();
				}
			}

		}else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
			Log.i(tagAppClass,"onKeyDown()::KEYCODE_DPAD_LEFT ");

			if(listViewFavorites.isFocused()){
				View favoriteChannelListItemView = listViewFavorites.getSelectedView();
				if(favoriteChannelListItemView != null ){
					FavoritesImageView imgFavoritesIcon = (FavoritesImageView) favoriteChannelListItemView.findViewById(R.id.imgFavoritesIcon);
					imgFavoritesIcon.showAsUnFocused();
				}
			}
			else if( channelsList.isFocused()){
				View favoriteChannelListItemView = channelsList.getSelectedView();
				if(favoriteChannelListItemView != null ){
					FavoritesImageView imgFavoritesIcon = (FavoritesImageView) favoriteChannelListItemView.findViewById(R.id.imgFavoritesIcon);
					imgFavoritesIcon.showAsUnFocused();
				}
			}	

		}else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
			Log.i(tagAppClass,"onKeyDown()::KEYCODE_DPAD_DOWN ");


			// Down from any tab button goes into the active tab's list, which
			// setFocusOnListViewBasedOnSelectedFilter picks.
			if(btnShowChannelsList.isFocused() || btnShowCategoriesList.isFocused() || btnShowFavoritesList.isFocused()){
				Log.i(tagAppClass,"onKeyDown()::FOCUS ON FILTERS ");
				setFocusOnListViewBasedOnSelectedFilter();
				retVal = true;
			}
			else if(btnSearch.isFocused()){
				Log.i(tagAppClass,"onKeyDown:: BTN SEARCH WITH FOCUS");
				if(isShowingSearch){
					Log.i(tagAppClass,"onKeyDown:: SINCE SHOWING SEARCH SO GIVING FOCUS TO btnPerformSearch");
					eTextSearchField.requestFocus();
					retVal = true;
				}
				else{
					Log.i(tagAppClass,"onKeyDown:: SINCE NOT SHOWING SEARCH SO GIVING FOCUS TO btnShowChannels");
					btnShowChannelsList.requestFocus();
					retVal = true;
				}
			}
			else if( eTextSearchField.isFocused() || btnPerformSearch.isFocused()){
				Log.i(tagAppClass,"onKeyDown()::FOCUS ON btnPerformSearch || eTextSearchField ");
				setFocusOnListViewBasedOnSelectedFilter();
				retVal = true;
			}

		}else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
			Log.i(tagAppClass,"onKeyDown()::KEYCODE_DPAD_UP ");


			if(btnShowChannelsList.isFocused() || btnShowCategoriesList.isFocused() || btnShowFavoritesList.isFocused()){

				Log.i(tagAppClass,"onKeyDown(KEYCODE_DPAD_UP)::FOCUS ON FILTERS ");
				//requsting Search Button to be focused
				btnSearch.requestFocus();
				retVal = true;

			}
			else if( eTextSearchField.isFocused() || btnPerformSearch.isFocused()){
				Log.i(tagAppClass,"onKeyDown(KEYCODE_DPAD_UP)::FOCUS ON SEARCH FILTERS ");
				btnSearch.requestFocus();
				retVal = true;
			}
			else if(channelsList.isFocused()){
				Log.i(tagAppClass,"onKeyDown(KEYCODE_DPAD_UP)::FOCUS ON Channels List ");

				if(isShowingSearch){
					Log.i(tagAppClass,"onKeyDown(KEYCODE_DPAD_UP)::Since Showing Search so taking focus back on search field ");
					eTextSearchField.requestFocus();
					retVal = true;
				}
				else{
					Log.i(tagAppClass,"onKeyDown(KEYCODE_DPAD_UP)::NOT Showing Search so swicthing focus to CHannels  button");
					btnShowChannelsList.requestFocus();
					retVal = true;
				}

			}	

		}
		return retVal;
	}

	private void setFocusOnListViewBasedOnSelectedFilter(){
		//now based on selected Filter set focus on either list view
		View viewToFocus = channelsList;

		EFilterType currentFilter = getSelectedFilter();

		switch(currentFilter){
		case FILTER_TYPE_CHANNEL:
			Log.i(tagAppClass,"onKeyDown:: FILTER_TYPE_CHANNEL");
			viewToFocus = channelsList;
			break;
		case FILTER_TYPE_CATEGORY:
			Log.i(tagAppClass,"onKeyDown:: FILTER_TYPE_CATEGORY");
			viewToFocus = expandableListViewCategories;
			break;
		case FILTER_TYPE_FAVORITES:	
			Log.i(tagAppClass,"onKeyDown:: FILTER_TYPE_FAVORITES");
			viewToFocus = listViewFavorites;
			break;

		default:
			Log.i(tagAppClass,"onKeyDown:: DEFAULT");
			viewToFocus = channelsList;
			break;
		}

		viewToFocus.requestFocus();
	}

	@Override
	public void showErrorDialog(String title, String message, String btn1Text,
			DialogInterface.OnClickListener btn1Listener, Context context) {
		Log.i("ChannelListingScreenActivity::showErrorDialog()"," showing Error Dialog");
		// Any progress dialog is closed before the error is shown. The message must not be null
		// because isEmpty is called on it, and an empty message becomes a fixed fallback text. The
		// button is always labelled OK and handled by ServerConnectionDialogListener, whatever
		// button text and listener are passed in.
		if (initializingDialog != null) {
			initializingDialog.dismiss();
			initializingDialog = null;
		}

		AlertDialog dialog = Dialogs.errorDialogOneButton(title, (message.isEmpty()) ? "Failed To Pull Listing, please try again!" : message, "OK", new ServerConnectionDialogListener(), context);	
		dialog.show();
	}

	@Override
	public void dismissDialog() {
		Log.i(tagAppClass, "dismissDialog():: Called");
		
		EFilterType currentFilter = getSelectedFilter();
		// The favorites adapter is refreshed when the dialog closes, so star toggles made
		// meanwhile appear in the list. It is only used while the favorites tab is active, and
		// there is none while the tab has shown no favorites.
		if(currentFilter == EFilterType.FILTER_TYPE_FAVORITES && getFavoritesAdapter() != null){
			Log.i(tagAppClass, "dismissDialog:: NEED TO RELOAD THE FAVORITES LIST AGAIN");
			getFavoritesAdapter().notifyDataSetChanged();
		}

		// The progress dialog from logout or DVR loading is closed and the field is cleared, so a
		// later call finds null and does nothing.
		if (initializingDialog != null){
			initializingDialog.dismiss();
			initializingDialog = null;
		}

		Log.i(tagAppClass, "dismissDialog():: Called");
	}

	@Override
	public void activityCleanup() {
		// The progress dialog is closed before finish(), so the dialog is not left attached to the
		// finished activity's window.
		if (initializingDialog != null) {
			initializingDialog.dismiss();
			initializingDialog = null;
		}
		finish();

	}

	@Override
	public void successMessage(String msg) {
	}

	/**
	 * It only logs. The dialog closes through the default button behaviour.
	 */
	private class ServerConnectionDialogListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			Log.i("ChannelListingScreenActivity:ServerConnectionDialogListener::onClick()"," Exiting App...");
		}
	}

	//Handles the Yes button of the logout confirmation dialog
	private class UserLogoutConfirmationYesHandler implements DialogInterface.OnClickListener {
		private ChannelListingScreenActivity parentActivity;

		public UserLogoutConfirmationYesHandler(ChannelListingScreenActivity pActivity){
			parentActivity = pActivity;
		}
		public void onClick(DialogInterface dialog, int which) {
			Log.d(tagAppClass, "UserLogoutConfirmationYesHandler():: Called");

			parentActivity.performUserLogoutProcess();
		}
	}


	/**
	 * One value for each tab. selectedFilter holds the current one.
	 */
	public static enum EFilterType {FILTER_TYPE_CHANNEL,FILTER_TYPE_CATEGORY, FILTER_TYPE_FAVORITES }


	public static EFilterType getSelectedFilter() {
		return selectedFilter;
	}

	public static void setSelectedFilter(EFilterType selectedFilter) {
		ChannelListingScreenActivity.selectedFilter = selectedFilter;
	}


	public ChannelsListAdapter getChAdapter() {
		return chAdapter;
	}

	public void setChAdapter(ChannelsListAdapter chAdapter) {
		this.chAdapter = chAdapter;
	}


	public FavoritesListAdapter getFavoritesAdapter() {
		return favoritesAdapter;
	}

	public void setFavoritesAdapter(FavoritesListAdapter favoritesAdapter) {
		this.favoritesAdapter = favoritesAdapter;
	}



	/**
	 * The dialog is only built, not shown, so callers must call show(). A null listener makes that
	 * button just close the dialog.
	 */
	public static AlertDialog twoButtonsDialog(String title, String message, String btn1Text,
			DialogInterface.OnClickListener btn1Listener, String btn2Text,
			DialogInterface.OnClickListener btn2Listener, Context context)
	{
		AlertDialog.Builder dBuilder = new AlertDialog.Builder(context);
		dBuilder.setTitle(title);
		dBuilder.setMessage(message);
		dBuilder.setPositiveButton(btn1Text, btn1Listener);
		dBuilder.setNegativeButton(btn2Text, btn2Listener);
		return dBuilder.create();
	}



	//PRIVATE helping Class to Implement the Logic of Selecting a Video
	private class HandleChannelPlayClickSelectionListener implements OnItemClickListener {
		private Activity parentActivity;
		public HandleChannelPlayClickSelectionListener(Activity pActivity){
			parentActivity = pActivity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {


			EFilterType currentFilter = getSelectedFilter();

			if(currentFilter != EFilterType.FILTER_TYPE_CHANNEL){
				Log.i(tagAppClass, "HandleChannelPlayClickSelectionListener:: EXITING FROM TOP AS NOT IN CHANNELS LIST");
				return;
			}

			FavoritesImageView imgFavoritesIcon = (FavoritesImageView) view.findViewById(R.id.imgFavoritesIcon);

			//the favorites icon has focus, so toggle the favorite instead of playing
			if(imgFavoritesIcon.isFocused()){
				Log.i(tagAppClass, "HandleChannelPlayClickSelectionListener:: Favorites Button has Focus handling enter");
				imgFavoritesIcon.onBtnFavoritesTogglesClicked(imgFavoritesIcon);
				return;
			}

			GlobalSettings.setPlayingFavorites(false);

			//Setting Selection to the Current Item Index Selected
			GlobalSettings.setSelectedChannel(position);

			channelsList.setSelection(position);

			// getChildAt takes a child index, not an adapter position, so the first visible
			// position is subtracted. For example, position 15 with first visible 10 gives child
			// 5, and its top offset is stored. A row that is not laid out gives 0.
			View v = channelsList.getChildAt(position - channelsList.getFirstVisiblePosition());
			topChannelList = (v == null) ? 0 : v.getTop();
			channelsList.setSelectionFromTop(position, 3);

			Log.i("HandleChannelPlayClickSelectionListener::onItemClick()"," Selected Channel Position "+ position + " topChannelList "+topChannelList) ;

			// The row position is used as an index into the active list, which is correct only
			// while the adapter shows that same list.
			ChannelDTO selectedChannel = GlobalSettings.getArrayActiveChannelsList().get(position);

			// A channel whose DVR list URL is non-empty gets a progress dialog and a
			// ChannelDVRManager thread. A null or empty URL goes straight to the player with DVR
			// playback turned off.
			if(selectedChannel != null && (selectedChannel.getChannelDVRListURL() != null && selectedChannel.getChannelDVRListURL().isEmpty() == false)){
				initializingDialog = ProgressDialog.show(parentActivity, "Loading DVR List ", "Attempting to load channel's DVRs...",true);

				Log.i("HandleChannelPlayClickSelectionListener::onItemClick()"," Proceeding with pulling DVR");

				Thread channelDVRThread = new Thread(new ChannelDVRManager(parentActivity, handler, selectedChannel , initializingDialog));
				channelDVRThread.start();
			}
			else{
				Log.i("HandleChannelPlayClickSelectionListener::onItemClick()"," IN ELSE DIRECTLY PLAYING "+ selectedChannel );
				GlobalSettings.setPlayingDVR(false);

				Intent intent = new Intent(ChannelListingScreenActivity.this, VideoPlayerActivity.class);

				startActivityForResult(intent, 0);
			}

		}
	}

	//PRIVATE helping Class to Implement the Logic of Selecting a Video
	private class HandleFavoriteClickSelectionListener implements OnItemClickListener {
		private Activity parentActivity;
		public HandleFavoriteClickSelectionListener(Activity pActivity){
			parentActivity = pActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			EFilterType currentFilter = getSelectedFilter();

			if(currentFilter != EFilterType.FILTER_TYPE_FAVORITES){
				Log.i(tagAppClass, "HandleFavoriteClickSelectionListener:: EXITING FROM TOP AS NOT IN FAVORITES LIST");
				return;
			}

			FavoritesImageView imgFavoritesIcon = (FavoritesImageView) view.findViewById(R.id.imgFavoritesIcon);

			if(imgFavoritesIcon.isFocused()){
				Log.i(tagAppClass, "HandleChannelPlayClickSelectionListener:: Favorites Button has Focus handling enter");
				imgFavoritesIcon.onBtnFavoritesTogglesClicked(imgFavoritesIcon);

				return;
			}

			GlobalSettings.setPlayingFavorites(true);

			//Setting Selection to the Current Item Index Selected
			GlobalSettings.setSelectedChannel(position);

			Log.i("HandleFavoriteClickSelectionListener::onItemClick()"," Selected Channel Position "+ position) ;

			ChannelDTO selectedChannel = GlobalSettings.getArrayActiveChannelsList().get(position);

			if(selectedChannel != null && (selectedChannel.getChannelDVRListURL() != null && selectedChannel.getChannelDVRListURL().isEmpty() == false)){
				initializingDialog = ProgressDialog.show(parentActivity, "Loading DVR List ", "Attempting to load channel's DVRs...",true);

				Log.i("HandleFavoriteClickSelectionListener::onItemClick()"," Proceeding with pulling DVR");

				Thread channelDVRThread = new Thread(new ChannelDVRManager(parentActivity, handler, selectedChannel , initializingDialog));
				channelDVRThread.start();
			}
			else{
				Log.i("HandleFavoriteClickSelectionListener::onItemClick()"," IN ELSE DIRECTLY PLAYING "+ selectedChannel );
				GlobalSettings.setPlayingDVR(false);

				Intent intent = new Intent(ChannelListingScreenActivity.this, VideoPlayerActivity.class);
				startActivity(intent);
			}

		}
	}


	//Expandable List View Handler
	private class HandleCategoryClickSelectionListener implements OnChildClickListener {

		private Activity parentActivity;
		public HandleCategoryClickSelectionListener(Activity pActivity){
			parentActivity = pActivity;
		}

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {

			EFilterType currentFilter = ChannelListingScreenActivity.getSelectedFilter();

			if(currentFilter != EFilterType.FILTER_TYPE_CATEGORY){
				Log.i(tagAppClass, "HandleCategoryClickSelectionListener:: EXITING FROM TOP AS NOT IN CATEGORIES LIST");
				return false;
			}

			ArrayList<ChannelDTO> arrayChannels;

			//First Reset any existing favorites selections
			GlobalSettings.setPlayingFavorites(false);

			//Getting Array of All the Countries Registered in the Channels Pack
			Object[] arraySetCountries = ChannelFilterationAndSearchManager.getAvailableCountries().toArray();

			//Sorting the Array for ordered Data being Used in Adapter
			Arrays.sort(arraySetCountries, 0, arraySetCountries.length);

			// Group 0 has no country: the offset of one maps group 1 to the first sorted country.
			String countrySelected = (String) arraySetCountries[groupPosition-1];

			//Getting Array of All the Categories Currently in Display for the Selected Country is Registered in the Channels Pack
			Object[] arraySetCategories = ChannelFilterationAndSearchManager.getAvailableCategoriesForCountry(countrySelected).toArray();

			//Sorting the Array for ordered Data being Used in Adapter
			Arrays.sort(arraySetCategories, 0, arraySetCategories.length);

			String categoryName = "";
			if(childPosition > 0){
				//This means that category was selected with a position only
				categoryName = (String) arraySetCategories[childPosition-1];

				//getting channels now for given category
				arrayChannels = ChannelFilterationAndSearchManager.getChannelsForCategoryInCountry(countrySelected, categoryName);

				//Also create a reference now for the active channels as needed during search
				categoryChannels = arrayChannels;
				GlobalSettings.setArrayActiveChannelsList(arrayChannels);

			}
			else{
				//getting ALL channels now for given Country
				arrayChannels = ChannelFilterationAndSearchManager.getChannelsForCategoryInCountry(countrySelected);
				
				categoryChannels = arrayChannels;
				//whenever selection happens set the active channel list
				GlobalSettings.setArrayActiveChannelsList(arrayChannels);

			}

			Log.i("HandleCategoryClickSelectionListener::onChildClick()"," Selected Group Position "+ groupPosition + " category Position "+childPosition);
			
			// The channel list is reloaded, and then the Channels tab is opened with a null view
			// so that categoryChannels, the chosen category, stays in place. Returning false
			// reports the click as not consumed.
			reloadChannelsBasedOnCurrentSelection();
			onBtnChannelsClicked(null);
			return false;
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {


		// Each tab's scroll state is recorded before super and the window flag changes, and
		// restored afterwards. For categories, the saved index is the last selected group instead
		// of the first visible row, and the group's expanded state is kept so it can be reopened.
		// A Throwable while saving is only printed, which leaves the previous values (or -1) in
		// place.
		boolean isAnyGroupExpanded = false;

		Log.d(tagAppClass, "onConfigurationChanged():: Called...");
		switch(getSelectedFilter()){
		case FILTER_TYPE_CHANNEL: 

			try{
				indexChannelList = channelsList.getFirstVisiblePosition();
				View v = channelsList.getChildAt(0);
				topChannelList = (v == null) ? 0 : v.getTop();
				Log.i(tagAppClass, "onConfigurationChanged():: indexChannelList "+ indexChannelList + " topChannelList "+topChannelList);
			}
			catch(Throwable t){
				t.printStackTrace();
			}
			break;
		case FILTER_TYPE_CATEGORY: 

			try{
				isAnyGroupExpanded = expandableListViewCategories.isGroupExpanded(categoriesAdapter.getLastSelectedPosition());
				indexCategoriesList = categoriesAdapter.getLastSelectedPosition();
				View v = expandableListViewCategories.getChildAt(0);
				topCategoriesList = (v == null) ? 0 : v.getTop();
				Log.i(tagAppClass, "onConfigurationChanged():: indexCategoriesList "+ indexCategoriesList + " topCategoriesList "+topCategoriesList);
			}
			catch(Throwable t){
				t.printStackTrace();
			}

			break;
		case FILTER_TYPE_FAVORITES:

			try{
				indexFavoritesList = listViewFavorites.getFirstVisiblePosition();
				View v = listViewFavorites.getChildAt(0);
				topFavoritesList = (v == null) ? 0 : v.getTop();
				Log.i(tagAppClass, "onConfigurationChanged():: indexFavoritesList "+ indexFavoritesList + " topFavoritesList "+topFavoritesList);
			}
			catch(Throwable t){
				t.printStackTrace();
			}

			break;
		}


		super.onConfigurationChanged(newConfig);

		// Landscape switches to fullscreen, and on API 14 and later it also dims the system bars.
		// Portrait turns fullscreen off and shows the bars normally again.
		if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE); 

			Log.d(tagAppClass, "onConfigurationChanged():: LANDSCAPE ORIENTATION");
		}  
		else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE); 

			Log.d(tagAppClass, "onConfigurationChanged():: PORTRAIT ORIENTATION");
		} 

		// Restoring follows the same rule as onResume: nothing happens for a tab whose index is
		// still -1, and the adapter is set again before scrolling.
		switch(getSelectedFilter()){
		case FILTER_TYPE_CHANNEL: 

			Log.i(tagAppClass, "onConfigurationChanged():: indexChannelList "+ indexChannelList + " topChannelList "+topChannelList);



			if(indexChannelList != -1){

				channelsList.setAdapter(chAdapter);
				channelsList.setSelectionFromTop(indexChannelList, topChannelList);        		
			}
			break;
		case FILTER_TYPE_CATEGORY:
			if(indexCategoriesList != -1){

				expandableListViewCategories.setAdapter(categoriesAdapter);
				expandableListViewCategories.setSelectionFromTop(indexCategoriesList, topCategoriesList);             

				if(isAnyGroupExpanded){
					//expand the last selected group
					expandableListViewCategories.expandGroup(categoriesAdapter.getLastSelectedPosition());
				}

			}
			break;
		case FILTER_TYPE_FAVORITES:

			Log.i(tagAppClass, "onConfigurationChanged():: indexFavoritesList "+ indexFavoritesList + " topFavoritesList "+topFavoritesList);

			if(indexFavoritesList != -1){
				listViewFavorites.setAdapter(favoritesAdapter);
				listViewFavorites.setSelectionFromTop(indexFavoritesList, topFavoritesList);
			}
			break;
		}



	}

	private class FavoritesListItemSelectionListener implements OnItemSelectedListener {
		/**
		 * This holds the adapter position of the row selected before, or -1 when there is none.
		 * When the selection moves or clears, that row's star is set back to its unfocused look,
		 * so only the current row can show a focused star.
		 */
		private int previousSelectedIndex = -1;

		public FavoritesListItemSelectionListener(){}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			Log.i(tagAppClass, "FavoritesListItemSelectionListener::onItemSelected() Called and previousSelectedIndex "+previousSelectedIndex);
			if(previousSelectedIndex != -1){
				// The adapter position is turned into a child index. getChildAt returns null for
				// rows not laid out, and the null check skips them.
				View favoriteChannelListItemView = listViewFavorites.getChildAt(previousSelectedIndex - listViewFavorites.getFirstVisiblePosition());
				if(favoriteChannelListItemView != null )
				{
					FavoritesImageView imgFavoritesIcon = (FavoritesImageView) favoriteChannelListItemView.findViewById(R.id.imgFavoritesIcon);
					if(imgFavoritesIcon!=null)
						imgFavoritesIcon.showAsUnFocused();
				}
			}

			previousSelectedIndex = position;
			Log.i(tagAppClass, "FavoritesListItemSelectionListener::onItemSelected() EXITING");

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

			Log.i(tagAppClass, "FavoritesListItemSelectionListener::onNothingSelected() Called and previousSelectedIndex "+previousSelectedIndex);
			if(previousSelectedIndex != -1){
				View favoriteChannelListItemView = listViewFavorites.getChildAt(previousSelectedIndex - listViewFavorites.getFirstVisiblePosition());
				if(favoriteChannelListItemView != null )
				{
					FavoritesImageView imgFavoritesIcon = (FavoritesImageView) favoriteChannelListItemView.findViewById(R.id.imgFavoritesIcon);
					if(imgFavoritesIcon!=null)
						imgFavoritesIcon.showAsUnFocused();
				}
			}
			previousSelectedIndex = -1;
			Log.i(tagAppClass, "FavoritesListItemSelectionListener::onNothingSelected() EXITING");

		}

	}

	private class ChannelListItemSelectionListener implements OnItemSelectedListener {
		/**
		 * It works like the favorites listener but on the channel list. For example, if the
		 * selection moves from position 7 to 8 while the first visible row is 5, child 2 has its
		 * star reset, and 8 is stored.
		 */
		private int previousSelectedIndex = -1;

		public ChannelListItemSelectionListener(){}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Log.i(tagAppClass, "ChannelListItemSelectionListener::onItemSelected() Called and previousSelectedIndex "+previousSelectedIndex);
			if(previousSelectedIndex != -1){
				View favoriteChannelListItemView = channelsList.getChildAt(previousSelectedIndex - channelsList.getFirstVisiblePosition());
				if(favoriteChannelListItemView != null )
				{
					FavoritesImageView imgFavoritesIcon = (FavoritesImageView) favoriteChannelListItemView.findViewById(R.id.imgFavoritesIcon);
					if(imgFavoritesIcon!=null)
						imgFavoritesIcon.showAsUnFocused();
				}
			}
			previousSelectedIndex = position;
			Log.i(tagAppClass, "ChannelListItemSelectionListener::onItemSelected() EXITING");


		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			Log.i(tagAppClass, "ChannelListItemSelectionListener::onNothingSelected() Called and previousSelectedIndex "+previousSelectedIndex);
			if(previousSelectedIndex != -1){
				View favoriteChannelListItemView = channelsList.getChildAt(previousSelectedIndex - channelsList.getFirstVisiblePosition());
				if(favoriteChannelListItemView != null )
				{
					FavoritesImageView imgFavoritesIcon = (FavoritesImageView) favoriteChannelListItemView.findViewById(R.id.imgFavoritesIcon);
					if(imgFavoritesIcon!=null)
						imgFavoritesIcon.showAsUnFocused();
				}
			}
			previousSelectedIndex = -1;
			Log.i(tagAppClass, "ChannelListItemSelectionListener::onNothingSelected() EXITING");

		}

	}

}
