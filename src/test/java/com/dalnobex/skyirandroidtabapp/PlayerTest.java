/*
 * Robolectric tests of the player's ad sequence. Row 1, Sports Arena, has pre-roll and mid-roll
 * ads, while row 2 has none. Rows 3 and 4 have their ChannelDTO ad fields changed before playing.
 * playTo fakes playback by firing the prepared listener, seeking and then running the main looper
 * for one second, so the player's timed checks see the new position. Several tests also fire the
 * completion and error listeners directly to move between ad and stream.
 */
package com.dalnobex.skyirandroidtabapp;

import static com.dalnobex.skyirandroidtabapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.dalnobex.skyirandroidtabapp.dto.ChannelDTO;
import com.dalnobex.skyirandroidtabapp.util.GlobalSettings;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Runs on the Robolectric Android runtime.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * Live stream URL of row 1; the player returns to it after each ad.
	 */
	private static final String SPORTS_STREAM = "http://streams.example/sports-arena/live.m3u8";
	/**
	 * The ad URLs the chosen ad may come from; tests check only membership, so which one is picked
	 * does not matter.
	 */
	private static final List<String> PRE_ROLLS = List.of("http://ads.example/preroll/one.mp4",
			"http://ads.example/preroll/two.mp4", "http://ads.example/preroll/three.mp4");
	private static final List<String> MID_ROLLS = List.of("http://ads.example/midroll/one.mp4",
			"http://ads.example/midroll/two.mp4", "http://ads.example/midroll/three.mp4");

	/**
	 * The listing's main list; its context is the listing activity.
	 */
	private ListView channels;

	/**
	 * Each test starts logged in as ANN on the listing.
	 */
	@Before
	public void setUp() throws Exception {
		resetApp();
		channels = (ListView) logIn(ANN, ANN_PASSWORD).findViewById(R.id.channelsList);
	}

	/**
	 * Taps the row, then returns the player activity that the listing started.
	 */
	private VideoPlayerActivity play(int row) throws Exception {
		tapRow(channels, row);
		return nextScreen((android.app.Activity) channels.getContext(), VideoPlayerActivity.class);
	}

	/** The player has the media ready, and it has played up to the given position. */
	private static void playTo(VideoPlayerActivity player, int positionMs) {
		// onPrepared is called by hand because no media really loads under Robolectric.
		VideoView video = (VideoView) player.findViewById(R.id.player);
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		video.seekTo(positionMs);
		// Runs whatever the player posted to the main looper within the next second, as playback
		// would.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Shadow of the player's VideoView, which exposes the current URI and the registered
	 * listeners.
	 */
	private static ShadowVideoView video(VideoPlayerActivity player) {
		return shadowOf((VideoView) player.findViewById(R.id.player));
	}

	/**
	 * The ad starts with "Skip Ad in 5 secs". At 5200 ms the label reads "Skip Ad >", and a skip
	 * then loads the stream and hides the skip container.
	 */
	@Test
	public void liveChannelPlaysItsPreRollThenTheStreamOnceTheAdMaySkip() throws Exception {
		VideoPlayerActivity player = play(1);

		assertTrue(PRE_ROLLS.contains(video(player).getVideoURIString()));
		assertEquals(View.VISIBLE, player.findViewById(R.id.ContainerSkipAdd).getVisibility());
		assertEquals("Skip Ad in 5 secs", text(player.getWindow().getDecorView(), R.id.textSkipAddAfter));

		playTo(player, 5200);
		assertEquals("Skip Ad >", text(player.getWindow().getDecorView(), R.id.textSkipAddAfter));
		player.findViewById(R.id.viewSkipAdd).performClick();

		assertEquals(SPORTS_STREAM, video(player).getVideoURIString());
		assertEquals(View.INVISIBLE, player.findViewById(R.id.ContainerSkipAdd).getVisibility());
	}

	/**
	 * At 2000 ms a skip is refused and the label reads 5 - 2 = 3 secs. Completing the ad starts
	 * the stream. Reaching 30500 ms brings in a mid-roll. Once that ad completes, the stream is
	 * prepared again from 0 and must jump back to 30500 ms.
	 */
	@Test
	public void adsPlayInOrderAndTheStreamResumesWhereTheMidRollInterruptedIt() throws Exception {
		VideoPlayerActivity player = play(1);
		String preRoll = video(player).getVideoURIString();

		playTo(player, 2000);
		player.findViewById(R.id.viewSkipAdd).performClick();
		assertEquals("too early to skip", preRoll, video(player).getVideoURIString());
		assertEquals("Skip Ad in 3 secs", text(player.getWindow().getDecorView(), R.id.textSkipAddAfter));

		video(player).getOnCompletionListener().onCompletion(null);
		assertEquals(SPORTS_STREAM, video(player).getVideoURIString());

		playTo(player, 30500); // the mid-roll is due at 30 s
		assertTrue(MID_ROLLS.contains(video(player).getVideoURIString()));
		assertEquals(View.VISIBLE, player.findViewById(R.id.ContainerSkipAdd).getVisibility());

		// This position belongs to the mid-roll itself, not to the stream.
		playTo(player, 1000);
		video(player).getOnCompletionListener().onCompletion(null);
		assertEquals(SPORTS_STREAM, video(player).getVideoURIString());
		VideoView stream = (VideoView) player.findViewById(R.id.player);
		stream.seekTo(0); // the stream starts anew
		video(player).getOnPreparedListener().onPrepared(null);
		assertEquals(30500, stream.getCurrentPosition());
	}

	/**
	 * With no ads, the stream plays at once and the skip container stays invisible.
	 */
	@Test
	public void channelWithoutAdsPlaysItsStreamAtOnce() throws Exception {
		VideoPlayerActivity player = play(2);

		assertEquals("http://streams.example/cinema-one/live.m3u8", video(player).getVideoURIString());
		assertEquals(View.INVISIBLE, player.findViewById(R.id.ContainerSkipAdd).getVisibility());
	}

	/**
	 * An error during the pre-roll moves on to the stream. An error during the stream shows
	 * "Playback Error". Pressing OK and idling the looper finishes the player.
	 */
	@Test
	public void aFailingAdGivesWayToTheStreamAndAFailingStreamShowsPlaybackError() throws Exception {
		VideoPlayerActivity player = play(1);

		video(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(SPORTS_STREAM, video(player).getVideoURIString());

		video(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Playback Error", shadowOf(error).getTitle().toString());
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.isFinishing());
	}

	/**
	 * Row 3, Maple Music, gets pre-roll and mid-roll flags but no ad paths. Playback must stay on
	 * the stream at start and after a second, with no skip container.
	 */
	@Test
	public void adFlagsWithoutAUsableAdPathPlayTheStreamOnly() throws Exception {
		ChannelDTO music = GlobalSettings.getArrayActiveChannelsList().get(3);
		music.setIsPreroll("true");
		music.setIsMidroll("true"); // due at once
		music.setIsAdMidRollSkipable("false");

		VideoPlayerActivity player = play(3);
		assertEquals("http://streams.example/maple-music/live.m3u8", video(player).getVideoURIString());
		playTo(player, 1000);
		assertEquals("http://streams.example/maple-music/live.m3u8", video(player).getVideoURIString());
		assertEquals(View.INVISIBLE, player.findViewById(R.id.ContainerSkipAdd).getVisibility());
	}

	/**
	 * Row 4, Kids Corner, gets three mid-roll paths due at 30 s, and they may not be skipped.
	 * ENTER leaves the ad playing. An error on the ad returns to the stream at 30500 ms. Another
	 * second of playback brings no second mid-roll.
	 */
	@Test
	public void aMidRollThatMayNotSkipKeepsPlayingAndAFailingOneResumesTheStream() throws Exception {
		ChannelDTO kids = GlobalSettings.getArrayActiveChannelsList().get(4);
		kids.setIsMidroll("true");
		kids.setIsAdMidRollSkipable("false");
		kids.setMidrollPath1(MID_ROLLS.get(0));
		kids.setMidrollPath2(MID_ROLLS.get(1));
		kids.setMidrollPath3(MID_ROLLS.get(2));
		kids.setShowMidRollAfterSecs("30");
		VideoPlayerActivity player = play(4);

		playTo(player, 30500);
		String midRoll = video(player).getVideoURIString();
		assertTrue(MID_ROLLS.contains(midRoll));
		press(player, KeyEvent.KEYCODE_ENTER);
		assertEquals(midRoll, video(player).getVideoURIString());

		video(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("http://streams.example/kids-corner/live.m3u8", video(player).getVideoURIString());
		VideoView stream = (VideoView) player.findViewById(R.id.player);
		stream.seekTo(0); // the stream starts anew
		video(player).getOnPreparedListener().onPrepared(null);
		assertEquals(30500, stream.getCurrentPosition());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("no second mid-roll", "http://streams.example/kids-corner/live.m3u8", video(player).getVideoURIString());
	}
}
