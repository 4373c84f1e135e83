/*
 * Holds only public string constants that name the keys for a DVR item's properties: identity, SD
 * and HD logos, a description, the HLS stream URL, and the same pre-roll and mid-roll ad keys the
 * channel key set uses. Every key shared with ChannelPropertyNames has the same text there.
 */
package com.dalnobex.skyirandroidtabapp.util;

/**
 * Final Static class contains the Property Key names for DVR items
 */
public final class DVRPropertyNames
{
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String LOGO_SD_URL = "logoUrlSD";
	public static final String LOGO_HD_URL = "logoUrlHD";
	/**
	 * Only DVR items have a description key; channels have country, category and favorite keys
	 * instead.
	 */
	public static final String DESCRIPTION = "description";
	public static final String STREAM_URL_HLS = "HlsStreamURL";
	
	// Ad Keys
	public static final String PREROLL_FREQUENCY_PER_DAY = "PreRollFrequencyPerDay";
	public static final String PREROLL_PATH_1 = "PrerollPath1";
	public static final String PREROLL_PATH_2 = "PrerollPath2";
	public static final String PREROLL_PATH_3 = "PrerollPath3";
	public static final String PREROLL_PATH_URL_1 = "PrerollPath1Url";
	public static final String PREROLL_PATH_URL_2 = "PrerollPath2Url";
	public static final String PREROLL_PATH_URL_3 = "PrerollPath3Url";
	public static final String PREROLL_SKIPPABLE_AFTER_SECS = "SkipPreRollAfterSecs";
	public static final String IS_PREROLL_AD_SKIPPABLE = "isAdPreRollSkipable";
	public static final String IS_PREROLL = "isPreroll";
	
	/**
	 * The key texts mark the mid-roll frequency in minutes, and the show and skip delays in
	 * seconds.
	 */
	public static final String MIDROLL_FREQUENCY_MINUTES = "MidRollFrequencyMinute";
	public static final String SHOW_MIDROLL_AFTER_SECS = "ShowMidRollAfterSecs";
	public static final String MIDROLL_PATH_1 = "MidrollPath1";
	public static final String MIDROLL_PATH_2 = "MidrollPath2";
	public static final String MIDROLL_PATH_3 = "MidrollPath3";
	public static final String MIDROLL_PATH_URL_1 = "MidrollPath1Url";
	public static final String MIDROLL_PATH_URL_2 = "MidrollPath2Url";
	public static final String MIDROLL_PATH_URL_3 = "MidrollPath3Url";
	public static final String SKIP_MIDROLL_AFTER_SECS = "SkipMidRollAfterSecs";
	public static final String IS_MIDROLL_AD_SKIPPABLE = "isAdMidRollSkipable";
	public static final String IS_MIDROLL = "isMidroll";
}
