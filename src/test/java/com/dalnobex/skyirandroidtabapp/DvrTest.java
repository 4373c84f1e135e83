/*
 * Robolectric test of the DVR path. Tapping the first channel opens its recordings grid, a
 * recording plays with a media controller, the LIVE entry plays without one, and back closes the
 * grid screen.
 */
package com.dalnobex.skyirandroidtabapp;

import static com.dalnobex.skyirandroidtabapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs on the Robolectric Android runtime.
 */
@RunWith(RobolectricTestRunner.class)
public class DvrTest {

	/**
	 * Starts from a reset app; the test logs in itself.
	 */
	@Before
	public void setUp() throws Exception {
		resetApp();
	}

	/**
	 * The grid holds three entries, with LIVE first. Entry 1 is "Morning Edition", recorded at
	 * 07:00, and its logo must load. The player's controller field is read by reflection: it is
	 * set for a recording and null for the live stream.
	 */
	@Test
	public void channelWithADvrListShowsItsRecordingsAndPlaysThem() throws Exception {
		ChannelListingScreenActivity listing = logIn(ANN, ANN_PASSWORD);
		tapRow((ListView) listing.findViewById(R.id.channelsList), 0);
		ChannelDVRListingScreenActivity dvr = nextScreen(listing, ChannelDVRListingScreenActivity.class);
		GridView grid = (GridView) dvr.findViewById(R.id.dvr_list_view);

		assertEquals(3, grid.getAdapter().getCount());
		View morning = row(grid, 1);
		assertEquals("Morning Edition", text(morning, R.id.dvr_name));
		assertEquals("Recorded at 07:00", text(morning, R.id.dvr_description));
		ImageView logo = (ImageView) morning.findViewById(R.id.dvr_logo);
		waitUntil("the logo", () -> imageOf(logo) != R.drawable.no_logo);

		tapRow(grid, 1);
		VideoView video = (VideoView) nextScreen(dvr, VideoPlayerActivity.class).findViewById(R.id.player);
		assertEquals("http://streams.example/global-news/morning.m3u8", shadowOf(video).getVideoURIString());
		assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));

		tapRow(grid, 0); // LIVE
		video = (VideoView) nextScreen(dvr, VideoPlayerActivity.class).findViewById(R.id.player);
		assertEquals("http://streams.example/global-news/live.m3u8", shadowOf(video).getVideoURIString());
		assertNull(ReflectionHelpers.getField(video, "mMediaController"));

		dvr.findViewById(R.id.backBtn).performClick();
		assertTrue(dvr.isFinishing());
	}
}
