/*
 * Plays one channel's or DVR item's HLS stream in a VideoView, optionally preceded by a pre-roll
 * ad and interrupted once by a mid-roll ad. onCreate calls configurePlayer, which reads the
 * selected item from GlobalSettings, fills three ad slots for each kind and loads the first URL;
 * onPrepared then seeks to currentPosition and starts playback. CurrentPlaybackTimeFetcher polls
 * about every 500 ms to record the position, hide the buffering bar, start the mid-roll and update
 * the skip-ad label. Completion and skips go through onPlaybackInterrupted, which compares path
 * with the ad and stream URLs to choose the next stream or finish the activity. The static fields,
 * launchCounter and the positions among them, are shared by every instance in the process.
 */
package com.dalnobex.skyirandroidtabapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.dto.DVRDTO;
import com.dalnobex.skyirandroidtabapp.util.Dialogs;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

import java.util.ArrayList;

/**
 * The activity is itself the VideoView's prepared, error, completion and info listener, registered
 * in onCreate and configurePlayer, so each callback reads the same fields to learn which phase is
 * playing.
 */
public class VideoPlayerActivity extends Activity implements IErrorHandler , MediaPlayer.OnCompletionListener , MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener 
														,MediaPlayer.OnInfoListener,  MediaPlayer.OnVideoSizeChangedListener
{
	
	private VideoView videoPlayer;
	private ArrayList<ChannelDTO> channelsList;
	private ProgressBar bufferProgBar;
	/**
	 * Static and starting true; showBufferProgressBar and hideBufferProgressBar change the views
	 * only when this flag actually flips.
	 */
	private static boolean isShowingProgressBar = true;
	private static boolean isStopped = false;
	/**
	 * Set in onStart and cleared in onResume, so onResume can tell whether onStart ran just before
	 * it.
	 */
	private static boolean isStarted = false;
	private boolean mVideoSizeIsSet = false;
	private boolean mMediaPlayerIsPrepared = false;
	private Button btnSkipAdd;
	private View viewContainerSkipAdd;
	private View viewSkipAdd;
	private TextView textViewSkipAddAfter;
	
	/**
	 * Seconds an ad must play before it can be skipped; 0 makes the skip button active at once.
	 * configurePlayer sets it for the pre-roll and setMidRollSkipAfterSeconds for the mid-roll.
	 */
	private int skipAfterSeconds;
	/**
	 * Position in seconds of the actual stream at which the poller starts the mid-roll.
	 */
	private int midRollStartTimeSeconds;
	
	/**
	 * URL currently loaded in the player; comparing it case-insensitively with the three paths
	 * below tells which phase is playing.
	 */
	private String path;
	private String preRollStreamPath;
	private String midRollStreamPath;
	private String actualStreamPath; // Actual Stream Path i.e Channel's or DVR Item's HLS playback URL
	/**
	 * Each list gets three entries in configurePlayer, some possibly null, to match the % 3 index
	 * used when picking one.
	 */
	private ArrayList<String> preRollStreamPaths;
	private ArrayList<String> midRollStreamPaths;
	private boolean isPreRollSkipable;
	private boolean isMidRollSkipable;
	private boolean isPreRoll;
	private boolean isMidRoll;
	private boolean isPlayingAd; // IS PLAYING AD FOR PRE/MIDROLL
	
	/**
	 * Only cleared in onKeyDown.
	 */
	private Handler autoPlayBarHider = new Handler();
	/**
	 * The handler and runnable form the polling loop; onResume starts it and it reposts itself.
	 */
	private Handler handlerCurrentPlaybackTimeFetcher;
	private CurrentPlaybackTimeFetcher runnableCurrPlaybckTimeFetcher;
	private AudioManager am;
	private AudioFocusChangedHandler audioFocusChangeHandler;
	private MediaController mcontroller;
	private MediaPlayer mediaPlayer;
	
	private ChannelDTO currChannel;
	private DVRDTO currDvrItem;
	
	// Used to cycle through the pre-roll and mid-roll ad paths
	private static int launchCounter = 0;
	
	private static String tagAppClass = "VideoPlayerActivity";
	private boolean isShowingPBar;
	private boolean isUserOnPlayer;// true while the user is on the player screen
	/**
	 * True for channels and for DVR items whose id is LIVE; it disables the media controller and
	 * the seek in onInfo.
	 */
	private boolean isLive;
	
	private Button		mPauseButton;
	private Button 		mFfwdButton;
	private Button 		mRewButton;
	
	/**
	 * All positions are in milliseconds. stopPosition is a snapshot of currentPosition taken when
	 * the buffering bar is shown.
	 */
	public static int stopPosition;
	/**
	 * Last polled position of whatever is playing, ad or stream; onPrepared and onInfo seek to it.
	 */
	public static int currentPosition;
	/**
	 * Position of the actual stream when the mid-roll began, restored into currentPosition when
	 * the ad ends.
	 */
	public static int dvrInterruptedPosition;

	/**
	 * The lists, handler and prepared listener are created before configurePlayer, because
	 * configurePlayer adds to the lists and loads the first URI.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Log.i(tagAppClass, "onCreate():: Called");
	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.video_player_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
		isLive 			= false;
		isUserOnPlayer 	= true;
		GlobalSettings.setScreenLevel(GlobalSettings.VIDEO_PLAYER_SCREEN);
		
		isShowingPBar = false;
		channelsList = GlobalSettings.getArrayActiveChannelsList();
		
        videoPlayer = (VideoView)this.findViewById(R.id.player);
       bufferProgBar = (ProgressBar)this.findViewById(R.id.progressBar1);
        
        viewContainerSkipAdd = this.findViewById(R.id.ContainerSkipAdd);
        viewSkipAdd   = this.findViewById(R.id.viewSkipAdd);
        textViewSkipAddAfter =(TextView)this.findViewById(R.id.textSkipAddAfter);
        
        audioFocusChangeHandler = new AudioFocusChangedHandler();

        this.showBufferProgressBar();
        videoPlayer.setOnPreparedListener(this);
        isStopped = false;
        preRollStreamPaths = new ArrayList<String>();
        midRollStreamPaths = new ArrayList<String>();
        
        handlerCurrentPlaybackTimeFetcher = new Handler();
        runnableCurrPlaybckTimeFetcher = new CurrentPlaybackTimeFetcher();
        // Clears the static positions so a new launch does not seek to a position left by an
        // earlier instance.
        currentPosition = dvrInterruptedPosition = 0;
        
        // Configure the Player before Playing
        this.configurePlayer();
        
		Log.i(tagAppClass, "onCreate():: Exiting");
		}

	/**
	 * Also called from onKeyDown with a null view for Enter or DPAD center while an ad plays; the
	 * view is not read. A skip clears isPlayingAd and hands over to onPlaybackInterrupted, which
	 * picks the next stream by path.
	 */
	public void onBtnClickSkipAdv(View v)
	{
		Log.i(tagAppClass, "onBtnClickSkipAdv:: Called with (currentPosition / 1000) "+(currentPosition / 1000) + " skipAfterSeconds "+skipAfterSeconds);
		
		// Only an ad marked skippable is skipped. currentPosition is in milliseconds and is tracked
		// while the ad plays, so the ad's elapsed seconds must reach skipAfterSeconds. For example,
		// 4200 ms gives 4, which is enough for a skip time of 4.
		if(isPlayingAd && (path.equalsIgnoreCase(this.preRollStreamPath) ? isPreRollSkipable : isMidRollSkipable)
				&& currentPosition / 1000 >= skipAfterSeconds)
		{
			Log.i(tagAppClass, "onBtnClickSkipAdv():: IS PREROLL/MIDROLL so Just starting actual Video... ");
			isPlayingAd = false;
			onPlaybackInterrupted();
		}
		Log.i(tagAppClass, "onBtnClickSkipAdv():: Exiting");
	}

	
	/**
	 * Returning true tells the player that the error was handled, so VideoView shows no dialog of
	 * its own.
	 */
	@Override
	public boolean onError(final MediaPlayer mp, final int what, final int extra) {
		Log.i(tagAppClass, "onError():: Called what "+what+" extra "+extra);
		
		if(what == Integer.MIN_VALUE) // treated as a transient streaming error, playback continues
		{ 
			Log.i(tagAppClass, "onError():: ERROR ABOUT IO DELAY I GUESS, CONTINUE PLAYING");
		}
		else
		{
			if (isPreRoll || isMidRoll)
			{
				Log.i(tagAppClass, "onError():: IS PREROLL/MIDROLL ");
				// A failing pre-roll or mid-roll falls through to the real stream. An error on the
				// real stream itself ends in the error dialog, whose OK button finishes the activity.
				if(path.equalsIgnoreCase(this.actualStreamPath))
				{ 
					Log.i(tagAppClass, "onCompletion():: PLAYING ACTUAL STREAM SO NEED TO SHOW ERROR ");
					isUserOnPlayer = false;
					this.showErrorDialog("", "", "", null, this);
				}
				else
				{
					Log.i(tagAppClass, "onError():: IS PREROLL/MIDROLL so Just starting actual Video... ");
					isPlayingAd = false;
					hideSkipAddView();
					if(path.equalsIgnoreCase(this.midRollStreamPath))
					{
						isMidRoll = false; // Don't repeat Mid Roll after resuming
						currentPosition = dvrInterruptedPosition; // Take from the point where it was interrupted
					}
					path = actualStreamPath ; // We don't show error if path is not actual stream
					// Stopping first releases the ad's player. Preparing the new URI ends in
					// onPrepared, which seeks to currentPosition, for example 300000 ms after an
					// interrupted mid-roll, and starts playback.
					videoPlayer.stopPlayback();

					videoPlayer.setVideoURI(Uri.parse(path));
					this.showBufferProgressBar();
				}
			}
			else 
			{
				Log.i(tagAppClass, "onError():: NO PREROLL JUST SHOW ERROR");
				isUserOnPlayer = false;
				this.showErrorDialog("", "", "", null, this);
			}
		}

		return true;
	}

	/**
	 * With resume the current currentPosition is kept as the seek target; without it the position
	 * is zeroed, because the poller was tracking the pre-roll. After a pre-roll that ended at
	 * 15000 ms, the stream would otherwise open 15 s in.
	 */
	private void startActualStreamPlayback(boolean resume)
	{
		Log.i(tagAppClass, "startActualStreamPlayback():: Called ");

		path = actualStreamPath;
		videoPlayer.stopPlayback();

		videoPlayer.setVideoURI(Uri.parse(path));
		this.showBufferProgressBar();
		if(!resume)
			currentPosition = 0;

		Log.i(tagAppClass, "startActualStreamPlayback():: Exiting ");
	}

	/**
	 * Loads whatever URL path holds, the mid-roll in the shown callers, and always from its start.
	 */
	private void startSetStreamPlayback()
	{
		Log.i(tagAppClass, "startSetStreamPlayback():: Called with Path"+path);
	
		videoPlayer.stopPlayback();

		currentPosition = 0; // always start the set stream from the beginning
		
		videoPlayer.setVideoURI(Uri.parse(path));
		this.showBufferProgressBar();
		
		Log.i(tagAppClass, "startSetStreamPlayback():: Exiting ");
	}
	
	/**
	 * Reads from the DVR item or the channel, as GlobalSettings.isPlayingDVR says, and only when
	 * its mid-roll skippable flag equals "true" ignoring case. A value that fails to parse, such
	 * as "abc", leaves skipAfterSeconds unchanged.
	 */
	private void setMidRollSkipAfterSeconds()
	{
		Log.i(tagAppClass, "setMidRollSkipAfterSeconds():: Called");
		
		// Set Mid-Roll skip time, as per the DVR item's or channel's Mid-Roll Skip Time Values
		boolean dvrListing =	GlobalSettings.isPlayingDVR();
		if(dvrListing)
		{
			Log.i(tagAppClass, "setMidRollSkipAfterSeconds():: DVR_LISTING_SCREEN ");
			if(currDvrItem.getIsAdMidRollSkipable().compareToIgnoreCase("true") == 0)
			{
				try{ skipAfterSeconds =	Integer.parseInt(currDvrItem.getSkipMidRollAfterSecs());}
				catch(Exception e){}
			}
		}
		else
		{
			Log.i(tagAppClass, "setMidRollSkipAfterSeconds():: CHANNELS_LISTING_SCREEN "); 
			if(currChannel.getIsAdMidRollSkipable().compareToIgnoreCase("true") == 0)
			{
				try{ skipAfterSeconds = Integer.parseInt(currChannel.getSkipMidRollAfterSecs());}
				catch(Exception e){}
			}
		}
		

		Log.i(tagAppClass, "setMidRollSkipAfterSeconds():: Exiting ");
	}
	/**
	 * Central transition after completion or a skip. A finished pre-roll starts the actual stream
	 * from 0. A finished mid-roll resumes the stream at dvrInterruptedPosition. A finished actual
	 * stream, or playback with no ads configured, finishes the activity. A path that matches none
	 * of the three URLs changes nothing.
	 */
	private void onPlaybackInterrupted()
	{
		Log.i(tagAppClass, "onPlaybackInterrupted():: Called isMidRoll "+isMidRoll +" isPreRoll "+isPreRoll);

		if(isPreRoll || isMidRoll)
		{
			Log.i(tagAppClass, "onCompletion():: IS PREROLL ");
			if(path.equalsIgnoreCase(this.preRollStreamPath))
			{
				isPlayingAd = false;
				Log.i(tagAppClass, "onPlaybackInterrupted():: Finished PLAYING PREROLL ");
				hideSkipAddView();
				startActualStreamPlayback(false);
				// Zeroed before the mid-roll value is read, so a mid-roll that is not skippable,
				// or whose value fails to parse, leaves 0 rather than the pre-roll's time.
				skipAfterSeconds = 0;
				this.setMidRollSkipAfterSeconds();
			}
			else if(path.equalsIgnoreCase(this.midRollStreamPath))
			{
				Log.i(tagAppClass, "onPlaybackInterrupted():: Finished PLAYING MIDROLL ");
				isPlayingAd = false;
				// Clearing isMidRoll keeps the poller from starting the mid-roll again when the
				// stream passes the start time.
				isMidRoll = false; // Don't repeat Mid Roll after resuming
				hideSkipAddView();
				currentPosition = dvrInterruptedPosition; // Take from the point where it was interrupted
				startActualStreamPlayback(true);
			}
			else if(path.equalsIgnoreCase(actualStreamPath))
			{ 
				Log.i(tagAppClass, "onPlaybackInterrupted():: Finishing VideoPlayerActivity ");
				finish();
			}
		}
		else
		{ 
			Log.i(tagAppClass, "onPlaybackInterrupted():: Finishing VideoPlayerActivity ");
			finish();
		}
		Log.i(tagAppClass, "onPlaybackInterrupted():: Exiting ");
	
	}
	
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		Log.i(tagAppClass, "onCompletion():: Called ");
		this.onPlaybackInterrupted();
	}

	/**
	 * A skip time of 0 shows the active button; otherwise it shows a countdown, for example "Skip
	 * Ad in 5 secs" for 5. Bringing the view to the front keeps it drawn over the video.
	 */
	private void showSkipAddView()
	{
		Log.i(tagAppClass, "showSkipAddView():: Called ");
		if(skipAfterSeconds == 0)
		{
			this.viewSkipAdd.setBackgroundResource(R.drawable.skip_ad_view_activated);
			this.textViewSkipAddAfter.setText("Skip Ad >");
		}
		else
		{
			this.viewSkipAdd.setBackgroundResource(R.drawable.skip_ad_view);
			textViewSkipAddAfter.setTypeface(null, Typeface.NORMAL);
			textViewSkipAddAfter.setText("Skip Ad in "+String.valueOf(skipAfterSeconds)+ (skipAfterSeconds > 1? " secs" : "sec"));
		}
		this.viewContainerSkipAdd.bringToFront();
		this.viewContainerSkipAdd.setVisibility(View.VISIBLE);
		viewSkipAdd.requestFocus();
		Log.i(tagAppClass, "showSkipAddView():: Exiting ");
	}
	
	private void hideSkipAddView()
	{
		// INVISIBLE hides the view but keeps its space in the layout.
		this.viewContainerSkipAdd.setVisibility(View.INVISIBLE);
		viewSkipAdd.clearFocus();
	}

	/**
	 * Configures the Player for playback
	 */
	private void configurePlayer()
	{
 		// The DVR branch uses both indices, channel first and then the item within its DVR list;
 		// the channel branch uses only the channel index.
 		int selectedChannelIndex = GlobalSettings.getSelectedChannel();
		int selectedChannelDVRItem = GlobalSettings.getSelectedDVRItem();
		
		Log.i("VideoPlayerActivity::configurePlayer()", " selectedChannelIndex "+ selectedChannelIndex+" selectedChannelDVRItem "+selectedChannelDVRItem);
		
		this.hideSkipAddView();
		boolean dvrListing =	GlobalSettings.isPlayingDVR();
		if(dvrListing)
		{
			Log.i(tagAppClass, "configurePlayer():: DVR_LISTING_SCREEN ");
	  		currChannel 		= GlobalSettings.getArrayActiveChannelsList().get(selectedChannelIndex);
	  		currDvrItem = currChannel.getDvrList().get(selectedChannelDVRItem);

	  		if(currDvrItem != null)
	  		{
	  			actualStreamPath = currDvrItem.getDvrHLSStreamURL();
	  			// All three slots are added even when null, so the picking loop below can always
	  			// index 0 to 2.
	  			preRollStreamPaths.add(currDvrItem.getPrerollPath1());
	  			preRollStreamPaths.add(currDvrItem.getPrerollPath2());
	  			preRollStreamPaths.add(currDvrItem.getPrerollPath3());
	  			
	  			midRollStreamPaths.add(currDvrItem.getMidrollPath1());
	  			midRollStreamPaths.add(currDvrItem.getMidrollPath2());
	  			midRollStreamPaths.add(currDvrItem.getMidrollPath3());
	  			
	  			// Boolean.parseBoolean gives true only for "true" ignoring case, so null or any
	  			// other text turns the feature off.
	  			isPreRoll = Boolean.parseBoolean(currDvrItem.getIsPreroll());
	  			isMidRoll = Boolean.parseBoolean(currDvrItem.getIsMidroll());
	  			isPreRollSkipable = Boolean.parseBoolean(currDvrItem.getIsAdPreRollSkipable());
	  			isMidRollSkipable = Boolean.parseBoolean(currDvrItem.getIsAdMidRollSkipable());
	  			// A missing or non-numeric value throws and falls back to 0, which makes the skip
	  			// button active at once. For the mid-roll, 0 means it starts in the stream's first
	  			// two seconds.
	  			try
	  			{
	  				// Parse Skip Time For PreRoll
	  				skipAfterSeconds = Integer.parseInt(currDvrItem.getSkipPreRollAfterSecs());	
	  			}
	  			catch(Exception e)
	  			{ skipAfterSeconds = 0 ;}
	  			
	  			//Parse Midroll Time for Show Mid Roll
	  			try	{ midRollStartTimeSeconds = Integer.parseInt(currDvrItem.getShowMidRollAfterSecs());	} 
	  			catch(Exception e)	{ midRollStartTimeSeconds = 0 ;}
	  			
	  			// A DVR item marked LIVE gets no media controller and is flagged live so onInfo
	  			// never seeks. A recorded item gets a controller anchored to the video view.
	  			if(currDvrItem.getDvrId().equalsIgnoreCase("LIVE"))
	  			{
					videoPlayer.setMediaController(null);
					isLive = true;
	  			}
	  			else
	  			{ 
					MediaController mController = new MediaController(this);
					videoPlayer.setMediaController(mController);	
					mController.setAnchorView(this.videoPlayer);
	  			}
	  		}	
		}
		else
		{
			Log.i(tagAppClass, "configurePlayer():: CHANNELS_LISTING_SCREEN ");
			currChannel 	= channelsList.get(selectedChannelIndex);
			
			if(currChannel != null)
			{
				actualStreamPath = currChannel.getChannelHLSStreamURL();
	  			preRollStreamPaths.add(currChannel.getPrerollPath1());
	  			preRollStreamPaths.add(currChannel.getPrerollPath2());
	  			preRollStreamPaths.add(currChannel.getPrerollPath3());
	  			
	  			midRollStreamPaths.add(currChannel.getMidrollPath1());
	  			midRollStreamPaths.add(currChannel.getMidrollPath2());
	  			midRollStreamPaths.add(currChannel.getMidrollPath3());
	  			
	  			isPreRoll = Boolean.parseBoolean(currChannel.getIsPreroll());
	  			isMidRoll = Boolean.parseBoolean(currChannel.getIsMidroll());
	  			isPreRollSkipable = Boolean.parseBoolean(currChannel.getIsAdPreRollSkipable());
	  			isMidRollSkipable = Boolean.parseBoolean(currChannel.getIsAdMidRollSkipable());
	  			
	  			Log.i(tagAppClass, "configurePlayer():: currChannel.getSkipPreRollAfterSecs() " +currChannel.getSkipPreRollAfterSecs());
	  			
	  			try 
	  			{
	  				// Parse Skip Time For PreRoll
	  				skipAfterSeconds = Integer.parseInt(currChannel.getSkipPreRollAfterSecs());	
	  			}
	  			catch(Exception e)
	  			{
	  				Log.i(tagAppClass, "configurePlayer():: Caught Exception while Setting PreRoll Skip time...");
	  				skipAfterSeconds = 0 ; 
	  			}
	  			
	  			//Parse Midroll Time for Show Mid Roll
	  			try
	  			{
	  				midRollStartTimeSeconds = Integer.parseInt(currChannel.getShowMidRollAfterSecs());
	  			} catch(Exception e)
	  			{ 
	  				midRollStartTimeSeconds = 0;
	  			}
			}
			// Channels are always live, even when currChannel is null.
			videoPlayer.setMediaController(null);
			isLive = true;
		}
		
		Log.i(tagAppClass, "configurePlayer():: isPreRoll "+isPreRoll+" isMidRoll "+isMidRoll+" skipAfterSeconds "+skipAfterSeconds);

		Log.i(tagAppClass, "configurePlayer():: preRollStreamPaths "+preRollStreamPaths);
		Log.i(tagAppClass, "configurePlayer():: midRollStreamPaths "+midRollStreamPaths);
		
  		if(isPreRoll) // If preroll then show preroll first, else show actual Stream
  		{
  			isPlayingAd = true;
  			// The loop makes at most four picks: attempts goes 1 to 4 and the loop stops after the
  			// fourth. That is enough to visit all three slots. Example: with launchCounter at 0,
  			// slot 1 null and slot 2 valid, the picks are index 1, then index 2, and slot 2 plays.
  			// The next launch starts at index 0.
  			int attempts = 0;
  			do{
  					// The pre-increment moves launchCounter before the first pick, and % 3 keeps
  					// the index within the three slots filled in above. Entries that are null or
  					// shorter than 7 characters are skipped. When all of them are, there is no
  					// pre-roll to play and the actual stream starts at once.
  					preRollStreamPath = preRollStreamPaths.get(++launchCounter % 3);
  					attempts++;
  			}while((preRollStreamPath == null || preRollStreamPath.length() < 7) && attempts <= 3);
  			isPreRoll = isPlayingAd = preRollStreamPath != null && preRollStreamPath.length() >= 7;
  			path = isPreRoll ? this.preRollStreamPath : actualStreamPath;
  			// The skip view appears only for a pre-roll marked skippable, with the pre-roll's
  			// skipAfterSeconds.
  			if(isPreRoll && isPreRollSkipable)
  				showSkipAddView();
  		}
  		else
  		{
  			path = actualStreamPath; 
		}		
  		// Every later URI switch reuses this VideoView, so the error, completion and info
  		// listeners set here stay in force for all the ads and the stream.
  		videoPlayer.setVideoURI(Uri.parse(path));
 		videoPlayer.setOnErrorListener(this);
		videoPlayer.setOnCompletionListener(this);
		videoPlayer.setOnInfoListener(this);
		Log.i(tagAppClass, "configurePlayer():: Exiting...");

	}
	
	// This OnInfoListener has been installed to handle In-Stream Loading Spinner
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.i(tagAppClass, "onInfo():: Called with "+what+" "+extra);
		switch (what) {
		// showBufferProgressBar also snapshots stopPosition; the poller hides the bar once the
		// position moves away from that snapshot.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:

			Log.i(tagAppClass, "onInfo()::MEDIA_INFO_BUFFERING_START and stopPosition "+stopPosition);
			this.showBufferProgressBar();
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			Log.i(tagAppClass, "onInfo()::MEDIA_INFO_BUFFERING_END");
			// Only fills the bar; it stays visible until the poller hides it.
			this.bufferProgBar.setProgress(100);
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			Log.i(tagAppClass, "onInfo()::MEDIA_INFO_VIDEO_RENDERING_START and stopPosition "+stopPosition +" currentPosition "+currentPosition);
			// Repeats the seek from onPrepared once frames render, for recorded items only.
			if (currentPosition > 0 && !isLive) // Don't seek in Lives
			{
				Log.i(tagAppClass, "onInfo():: SEEKING TO "+currentPosition);
				videoPlayer.seekTo(currentPosition);
			}
			break;
		}
		return true;
	}
	
	
	/**
	 * Only the context argument is used; the title, text and button label are fixed, and OK
	 * finishes the activity.
	 */
	@Override
	public void showErrorDialog(String title, String message, String btn1Text, DialogInterface.OnClickListener btn1Listener, Context context) {
		Log.i("VideoPlayerActivity::showErrorDialog()", " showing Error Dialog");
		AlertDialog dialog = Dialogs.errorDialogOneButton("Playback Error", "Error in playing video", "OK", new ServerConnectionDialogListener() , context);
		dialog.show();	
	}
	private class ServerConnectionDialogListener implements android.content.DialogInterface.OnClickListener
	{
		
		public void onClick(DialogInterface dialog, int which) 
		{
			Log.i("VideoPlayerActivity:ServerConnectionDialogListener::onClick()", " Exiting App...");
			finish();
				
		}

	}

	/**
	 * Only logs the message.
	 */
	public void successMessage(String msg) {
		Log.i(tagAppClass, "successMessage():: Called with message "+msg);	
	}
	
	@Override
	public void onBackPressed() {
		Log.i(tagAppClass, "onBackPressed():: Called");
		super.onBackPressed();
		Log.i(tagAppClass, "onBackPressed():: Exiting");
	}
	
	/**
	 * Enter or DPAD center during an ad attempts a skip, and the key then also goes to super. Back
	 * ends the playback and returns true, so super's back handling does not run. Other keys go
	 * straight to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(tagAppClass, "onKeyDown():: Called with "+keyCode);
		boolean handled = true;

		if((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && isPlayingAd)
		{
			Log.i(tagAppClass, "onKeyDown():: Handling KEYCODE_ENTER||KEYCODE_DPAD_CENTER");
			onBtnClickSkipAdv(null);
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Log.i(tagAppClass, "onKeyDown():: Handling KEY_CODE_BACK");

			if(isShowingPBar)
			{
				isShowingPBar = false;
				autoPlayBarHider.removeCallbacksAndMessages(null);
			}
			else
			{
				isUserOnPlayer = false;
				this.hideBufferProgressBar();
				// Stops the poller before finishing, so it no longer reads or changes the views.
				handlerCurrentPlaybackTimeFetcher.removeCallbacksAndMessages(null);
				
				finish();
			}
			return handled;
		}
		Log.i(tagAppClass, "onKeyDown():: Exiting...");
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	 @Override
	 public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		 Log.i(tagAppClass, "onVideoSizeChanged called  and stopPosition "+stopPosition);
			 // Zero sizes are ignored; any other size marks the video size as known.
			 if (width == 0 || height == 0) {
				 Log.i(tagAppClass, "invalid video width(" + width + ") or height(" + height + ")");
				 return;
			 }
			 mVideoSizeIsSet = true;
	 }
	 
	 
	 public void hideBufferProgressBar()
	 {
			Log.i(tagAppClass, "hideBufferProgressBar():: Called");
			if(isShowingProgressBar)
			{
				isShowingProgressBar = false;
				bufferProgBar.setVisibility(View.INVISIBLE);
				bufferProgBar.setEnabled(false);
			}
			Log.i(tagAppClass, "hideBufferProgressBar():: Exiting");
	 }
	 /**
	  * stopPosition is refreshed on every call, even when the bar is already visible. If the bar
	  * is shown at 42000 ms and the poller then reads 42500, it hides the bar.
	  */
	 public void showBufferProgressBar()
	 {
			Log.i(tagAppClass, "showBufferProgressBar():: Called");
			stopPosition = currentPosition;

			if(!isShowingProgressBar)
			{
				isShowingProgressBar = true;
				this.bufferProgBar.bringToFront();
				bufferProgBar.setVisibility(View.VISIBLE);
				bufferProgBar.setEnabled(true);
			}
			Log.i(tagAppClass, "showBufferProgressBar():: Exiting");
	 }


	@Override
	public void onPrepared(MediaPlayer mp) 
	{
		Log.i(tagAppClass, "onPrepared():: Called and stopPosition "+stopPosition+" currentPosition "+currentPosition);
		// Kept so that onResume and onPause can start and pause the player directly; onStop drops
		// it.
		mediaPlayer = mp;
		if(!isLive)
		{
			int fileDuration = videoPlayer.getDuration();
			Log.i(tagAppClass, "onPrepared():: fileDuration "+fileDuration);
		}
		
		mMediaPlayerIsPrepared = true;
		
		videoPlayer.requestFocus();
		
		// Covers the resume after a mid-roll and any stored position. An ad starts at 0 because
		// its callers zero currentPosition first.
		if (currentPosition > 0) // Resume from the stored position
		{
			Log.i(tagAppClass, "onInfo():: SEEKING TO "+currentPosition);
			videoPlayer.seekTo(currentPosition);
		}
		videoPlayer.start();
		Log.i(tagAppClass, "onPrepared()::Exiting");	
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(tagAppClass, "onResume():: Called and stopPosition "+stopPosition + " currentPosition "+currentPosition);
		this.showBufferProgressBar();
		isUserOnPlayer = true;
		
		// After a plain pause, mediaPlayer is still held and isStarted is false, so the player is
		// restarted directly. After onStart, VideoView.resume is used instead, and it reopens the
		// video that onStop released.
		if(mediaPlayer != null && !isStarted)
		{
			mediaPlayer.start();
		}
		else
		{
			videoPlayer.resume();
		}
		isStarted = false;
	
		// Restarts the poller one second after resuming, since the poller stops reposting while
		// isUserOnPlayer is false.
		handlerCurrentPlaybackTimeFetcher.postDelayed(runnableCurrPlaybckTimeFetcher,  1000);
		Log.i(tagAppClass, "onResume():: Exiting");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(tagAppClass, "onPause():: Called");		
		// Stops the poller from reposting after its next run, and makes audio focus changes be
		// ignored.
		isUserOnPlayer = false;

		if(videoPlayer.isPlaying())
		{
			Log.i(tagAppClass, "onPause():: PLAYING");
			if(mediaPlayer!=null)	
				mediaPlayer.pause();
			else
				videoPlayer.pause();
		}

		Log.i(tagAppClass, "onPause():: Exiting with currentPosition "+currentPosition);
	}
																			  
	@Override
	protected void onStop() {
		super.onStop();
		Log.i(tagAppClass, "onStop():: Called currentPosition "+currentPosition);
		isStopped = true;	
		// am is assigned in onStart, which always runs before onStop; the focus it requested
		// is given up here, so a pause alone keeps it.
		am.abandonAudioFocus(audioFocusChangeHandler);
		// Dropping the player makes the next onResume go through VideoView.resume.
		mediaPlayer = null;

		if(videoPlayer.isPlaying())
		{
			Log.i(tagAppClass, "onStop():: StopPlayback on Video Player");	
			videoPlayer.stopPlayback();
		}
		Log.i(tagAppClass, "onStop():: Exiting currentPosition "+currentPosition);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.i(tagAppClass, "onStart():: Called currentPosition "+currentPosition);
		isStarted = true;
		
		am = (AudioManager)getApplicationContext().getSystemService(
			        Context.AUDIO_SERVICE);
		    // Asks for lasting focus on the music stream. The result is only logged, so playback
		    // does not wait for it.
		    int result = am.requestAudioFocus(audioFocusChangeHandler,
		        // Use the music stream.
		        AudioManager.STREAM_MUSIC,
		        // Request permanent focus.
		        AudioManager.AUDIOFOCUS_GAIN);

		    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				Log.i(tagAppClass, "onStart():: AUDIO FOCUS RECEIVED, STARTING PLAYBACK");
		     }
		Log.i(tagAppClass, "onStart():: Exiting currentPosition "+currentPosition);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i(tagAppClass, "onRestoreInstanceState():: Called");
		if (savedInstanceState != null) {
			// Restores the snapshot saved under "position" by onSaveInstanceState.
			stopPosition = savedInstanceState.getInt("position");
			Log.i(tagAppClass, "onRestoreInstanceState():: stopPosition "+stopPosition);
		}
		Log.i(tagAppClass, "onRestoreInstanceState():: Exiting with stopPosition "+stopPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.i(tagAppClass, "onSaveInstanceState():: Called");
		super.onSaveInstanceState(outState);
		// The key must match the one read in onRestoreInstanceState.
		outState.putInt("position", stopPosition);
		Log.i(tagAppClass, "onSaveInstanceState():: Exiting with stopPosition "+stopPosition);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.i(tagAppClass, "onDestroy():: Called");	
		// Cleared before the handler is dropped; the poller checks it before reposting, so it
		// never reaches the nulled handler.
		isUserOnPlayer = false;
		// Resets the static position so the next instance does not seek to it.
		currentPosition = 0 ;
		if(videoPlayer.isPlaying())	
		{
				Log.i(tagAppClass, "onDestroy():: StopPlayback on Video Player");	
				videoPlayer.stopPlayback();
				videoPlayer.suspend();
		}
		handlerCurrentPlaybackTimeFetcher = null;
		
		Log.i(tagAppClass, "onDestroy():: Exiting");
	}


	/**
	 * Audio Focus Listener
	 */
	private class AudioFocusChangedHandler implements AudioManager.OnAudioFocusChangeListener
	{

	    public void onAudioFocusChange(int focusChange)
	    {
			Log.i(tagAppClass, "onAudioFocusChange():: Called with focusChange "+focusChange);	
		    // Focus changes are ignored while the user is off the player. A transient loss pauses,
		    // a regained focus resumes, and a permanent loss gives up focus and stops playback.
		    // Other values change nothing.
		    if(!isUserOnPlayer) 
		    {
					Log.i(tagAppClass, "onAudioFocusChange():: Exiting from top");	
		    }
		    else 
		    { 
			    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) 
			    { 
					Log.i(tagAppClass, "onAudioFocusChange():: AUDIOFOCUS_LOSS_TRANSIENT");	

					videoPlayer.pause();
					//AUDIOFOCUS_LOSS_TRANSIENT (temporary loss of focus)
			    } 
			    else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) 
			    { 
					Log.i(tagAppClass, "onAudioFocusChange():: AUDIOFOCUS_GAIN");	

					videoPlayer.resume();
					//AUDIOFOCUS_GAIN  (gain of focus)
			    } 
			    else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) 
			    { 
					am.abandonAudioFocus(audioFocusChangeHandler);			    			
					Log.i(tagAppClass, "onAudioFocusChange():: AUDIOFOCUS_LOSS");	
					if(videoPlayer.isPlaying())
					{
						Log.i(tagAppClass, "onAudioFocusChange():: STOPPING VIDEO PLAYBACK");	
						videoPlayer.stopPlayback();
					}
			    }
				Log.i(tagAppClass, "onAudioFocusChange():: Exiting");	
		    }
	    }
	}

	// Polls the playback position, starts the mid-roll when due
	// and updates the skip-ad countdown

	private class CurrentPlaybackTimeFetcher implements Runnable 
	{
		/**
		 * Shadows the activity's tag, so the poller's log lines carry its own name.
		 */
		private static final String tagAppClass ="CurrentPlaybackTimeFetcher";
		public void run() 
		{
			if(isUserOnPlayer)
			{
				if(null != videoPlayer)
				{
					if(videoPlayer.isPlaying())	
					{
						int position = videoPlayer.getCurrentPosition(); // in milliseconds
						// A position of 0 is ignored, so the loop waits until playback has
						// actually advanced.
						if(position > 0 && isUserOnPlayer)
						{
							if(position != stopPosition && isUserOnPlayer && isShowingProgressBar)
							{
								hideBufferProgressBar();
							}
							// Tracks whichever stream is playing, ad or actual. That is why the
							// skip check reads it and startActualStreamPlayback can zero it.
							currentPosition = position;
							Log.i(tagAppClass, "run():: Setting Current Position to "+position);	
							
							// The mid-roll starts only while playback is inside a two-second
							// window. With a start of 600, it fires between 600 and 601 s. Polls
							// 500 ms apart normally land in that window, but a seek past it means
							// the mid-roll does not play.
							int currPosInSecs = currentPosition/1000;
							/*** START MID ROLL HANDLING ***/
							if(!isPlayingAd && isMidRoll && currPosInSecs >= midRollStartTimeSeconds  && currPosInSecs < midRollStartTimeSeconds +2)
							{
								Log.i(tagAppClass, "run():: Reached MidRoll Time Position to "+position);	
								isPlayingAd = true;
								
								// Saved before the switch so onPlaybackInterrupted or onError can
								// resume the stream at this point.
								dvrInterruptedPosition = currentPosition; // Store the position for resuming after the Ad finishes
								setMidRollSkipAfterSeconds();			
								
								int attempts = 0;
								do{
									// Uses the same rotation and the same bounds as the pre-roll
									// pick, and shares launchCounter with it.
									midRollStreamPath = midRollStreamPaths.get(++launchCounter % 3);
									attempts++;
								}while((midRollStreamPath == null || (midRollStreamPath!=null && midRollStreamPath.length() < 7)) && attempts <= 3);
								
								// With no usable mid-roll path there is no mid-roll, and the stream plays on.
								isMidRoll = isPlayingAd = midRollStreamPath != null && midRollStreamPath.length() >= 7;
								if(isMidRoll)
									path = midRollStreamPath;
	  			
								if(isMidRoll && isMidRollSkipable)
								{
									// Lets the countdown below, in this same tick, count from the
									// ad's start. Otherwise a skip time of 5 minus a stream
									// position of 600 would be negative and the label would not
									// update.
									currPosInSecs = 0;
									showSkipAddView();
								}
								if(isMidRoll)
									startSetStreamPlayback();
							}
							
							/*** MIDROLL handling ends here ***/			
							

							//Code to skip ADs Buttons
							if(isUserOnPlayer && isPlayingAd)
							{
								// This check must be done...
								if((skipAfterSeconds - currPosInSecs)  >=0)
								{
									
									// With a skip time of 5, an ad at 3.4 s gives 2 and shows
									// "Skip Ad in 2 secs", and at 5 s it gives 0 and activates the
									// button. Past that the difference is negative and the label
									// stays as it is.
									int secondsUntilSkip = skipAfterSeconds - currPosInSecs;
									if(secondsUntilSkip == 0)
									{
										viewSkipAdd.setBackgroundResource(R.drawable.skip_ad_view_activated);
										textViewSkipAddAfter.setTypeface(null, Typeface.BOLD);
										textViewSkipAddAfter.setText("Skip Ad >");
									}
									else
										textViewSkipAddAfter.setText("Skip Ad in "+String.valueOf(secondsUntilSkip)+ (secondsUntilSkip > 1? " secs" : "sec"));
								}
							}						
						}
					}
				}
			}
			// Reposts every 500 ms only while the user is on the player; once that flag is false
			// the chain ends until onResume starts it again.
			if(isUserOnPlayer && runnableCurrPlaybckTimeFetcher != null)
				handlerCurrentPlaybackTimeFetcher.postDelayed(runnableCurrPlaybckTimeFetcher, 500);
			Log.i(tagAppClass, "run():: Exiting and Current Position"+currentPosition);	
		}
	}

}
