package com.dalnobex.skyirandroidtabapp.dto;

import java.util.ArrayList;

/**
 * 
 * This class repersents the Data Structure of any Channel.
 * It is used as the base model for Channel 
 *
 */
public class ChannelDTO implements Comparable<ChannelDTO>{

	/**
	 * The Channel Name of current ChannelDTO Object.
	 */
	private String channelName;
	
	/**
	 * The Channel's Id.
	 */
	private String channelId;
	
	/**
	 * It specifies the country of current channel.
	 */
	private String channelCountry;
	
	/**
	 * It specifies the country logo of current channel as url.
	 */
	private String channelCountryLogoURL;
	
	/**
	 * It specifies the category of current channel.
	 */
	private String channelCategory;
	
	/**
	 * It specifies the category logo of current channel as url.
	 */
	private String channelCategoryLogoURL;
	
	/**
	 * It specifies whether current channel object is favorite or not.
	 */
	private String channelIsFavorite;
	
	/**
	 * It specifies the High Definition logo of current channel as url.
	 */
	private String channelHDLogoURL;
	
	/**
	 * It specifies the low Definition logo of current channel as url.
	 */
	private String channelSDLogoURL;
	
	/**
	 * It specifies the HTTP Live Streaming Url of current channel.
	 */
	private String channelHLSStreamURL;
	
	/**
	 * It specifies the Real Time Streaming Protocol Url of current channel.
	 */
	private String channelRTSPStreamURL;
	
	/**
	 * It specifies the Url of the Digital Video Recorder list of current channel.
	 */
	private String channelDVRListURL;
	
	/**
	 * It specifies whether current channel has pre roll advertisement or not.
	 */
	private String isPreroll;
	
	/**
	 * It specifies the File name of first pre roll advertisement of current channel.
	 */
	private String prerollPath1;
	
	/**
	 * It specifies the web Url of first pre roll advertisement of current channel.
	 */
	private String prerollPath1Url;
	
	/**
	 * It specifies File name of second pre roll advertisement of current channel.
	 */
	private String prerollPath2;
	
	/**
	 * It specifies web Url of second pre roll advertisement of current channel.
	 */
	private String prerollPath2Url;
	
	/**
	 * It specifies the File name of Third pre roll advertisement of current channel.
	 */
	private String prerollPath3;
	
	/**
	 * It specifies the web Url of Third Pre Roll advertisement.
	 */
	private String prerollPath3Url;
	
	/**
	 * It specifies whether there is a skip button in pre roll advertisement to skip view it.
	 */
	private String isAdPreRollSkipable;
	
	/**
	 * It specifies after how much time(in second) the pre roll advertisement is skipable.
	 */
	private String skipPreRollAfterSecs;
	
	/**
	 *It specifies how often per day current channel 
	 *will show its pre roll advertisements to user 
	 */
	private String preRollFrequencyPerDay;
	
	/**
	 * It specifies whether current channel has Mid Roll Advertisements or not.
	 */
	private String isMidroll;
	
	/**
	 * It specifies whether current channel can Skip Mid Roll Advertisements while user is watching
	 */
	private String isAdMidRollSkipable;
	
	/**
	 * It specifies file name of the first Mid Roll Advertisement
	 */
	private String midrollPath1;
	
	/**
	 * It specifies Web Url of the First Mid Roll Advertisement
	 */
	private String midrollPath1Url;
	
	/**
	 * It specifies file name of the second Mid Roll Advertisement
	 */
	private String midrollPath2;
	
	/**
	 * It specifies Web Url of the second Mid Roll Advertisement
	 */
	private String midrollPath2Url;
	
	/**
	 * It specifies file name of the third Mid Roll Advertisement
	 */
	private String midrollPath3;
	
	/**
	 * It specifies Web Url of the Third Mid Roll Advertisement
	 */
	private String midrollPath3Url;
	
	/**
	 * It Specifies after how much time(in second) the Mid Roll Advertisement will initiate.
	 */
	private String showMidRollAfterSecs;
	
	/**
	 * It specifies after how much  time (in second) the Mid Roll
	 * Advertisement will skip if its skipable.
	 */
	private String skipMidRollAfterSecs;
	
	/**
	 * It specifies after how much time (in minute) a Mid Roll Advertisement will
	 * be shown to user
	 */
	private String midRollFrequencyMinute;
	
	/**
	 * DVR options belonging to this channel. The list stays null until setDvrList is called.
	 */
	private ArrayList<DVRDTO> dvrList;

	public String getChannelName() {
		return channelName;
	}

	/**
	 * The flags, second counts and minute counts in this class are all held as text exactly as
	 * received, so any caller that needs a number or a boolean must parse it and handle null or
	 * non-numeric values itself.
	 */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelCountry() {
		return channelCountry;
	}

	public void setChannelCountry(String channelCountry) {
		this.channelCountry = channelCountry;
	}

	public String getChannelCountryLogoURL() {
		return channelCountryLogoURL;
	}

	public void setChannelCountryLogoURL(String channelCountryLogoURL) {
		this.channelCountryLogoURL = channelCountryLogoURL;
	}

	public String getChannelCategory() {
		return channelCategory;
	}

	public void setChannelCategory(String channelCategory) {
		this.channelCategory = channelCategory;
	}

	public String getChannelCategoryLogoURL() {
		return channelCategoryLogoURL;
	}

	public void setChannelCategoryLogoURL(String channelCategoryLogoURL) {
		this.channelCategoryLogoURL = channelCategoryLogoURL;
	}

	public String getChannelIsFavorite() {
		return channelIsFavorite;
	}

	public void setChannelIsFavorite(String channelIsFavorite) {
		this.channelIsFavorite = channelIsFavorite;
	}

	public String getChannelHDLogoURL() {
		return channelHDLogoURL;
	}

	public void setChannelHDLogoURL(String channelHDLogoURL) {
		this.channelHDLogoURL = channelHDLogoURL;
	}

	public String getChannelSDLogoURL() {
		return channelSDLogoURL;
	}

	public void setChannelSDLogoURL(String channelSDLogoURL) {
		this.channelSDLogoURL = channelSDLogoURL;
	}

	public String getChannelHLSStreamURL() {
		return channelHLSStreamURL;
	}

	public void setChannelHLSStreamURL(String channelHLSStreamURL) {
		this.channelHLSStreamURL = channelHLSStreamURL;
	}

	public String getChannelRTSPStreamURL() {
		return channelRTSPStreamURL;
	}

	public void setChannelRTSPStreamURL(String channelRTSPStreamURL) {
		this.channelRTSPStreamURL = channelRTSPStreamURL;
	}

	public String getChannelDVRListURL() {
		return channelDVRListURL;
	}

	public void setChannelDVRListURL(String channelDVRListURL) {
		this.channelDVRListURL = channelDVRListURL;
	}

	public String getIsPreroll() {
		return isPreroll;
	}

	public void setIsPreroll(String isPreroll) {
		this.isPreroll = isPreroll;
	}

	public String getPrerollPath1() {
		return prerollPath1;
	}

	public void setPrerollPath1(String prerollPath1) {
		this.prerollPath1 = prerollPath1;
	}

	public String getPrerollPath1Url() {
		return prerollPath1Url;
	}

	public void setPrerollPath1Url(String prerollPath1Url) {
		this.prerollPath1Url = prerollPath1Url;
	}

	public String getPrerollPath2() {
		return prerollPath2;
	}

	public void setPrerollPath2(String prerollPath2) {
		this.prerollPath2 = prerollPath2;
	}

	public String getPrerollPath2Url() {
		return prerollPath2Url;
	}

	public void setPrerollPath2Url(String prerollPath2Url) {
		this.prerollPath2Url = prerollPath2Url;
	}

	public String getPrerollPath3() {
		return prerollPath3;
	}

	public void setPrerollPath3(String prerollPath3) {
		this.prerollPath3 = prerollPath3;
	}

	public String getPrerollPath3Url() {
		return prerollPath3Url;
	}

	public void setPrerollPath3Url(String prerollPath3Url) {
		this.prerollPath3Url = prerollPath3Url;
	}

	public String getIsAdPreRollSkipable() {
		return isAdPreRollSkipable;
	}

	public void setIsAdPreRollSkipable(String isAdPreRollSkipable) {
		this.isAdPreRollSkipable = isAdPreRollSkipable;
	}

	public String getSkipPreRollAfterSecs() {
		return skipPreRollAfterSecs;
	}

	public void setSkipPreRollAfterSecs(String skipPreRollAfterSecs) {
		this.skipPreRollAfterSecs = skipPreRollAfterSecs;
	}

	public String getPreRollFrequencyPerDay() {
		return preRollFrequencyPerDay;
	}

	public void setPreRollFrequencyPerDay(String preRollFrequencyPerDay) {
		this.preRollFrequencyPerDay = preRollFrequencyPerDay;
	}

	public String getIsMidroll() {
		return isMidroll;
	}

	public void setIsMidroll(String isMidroll) {
		this.isMidroll = isMidroll;
	}

	public String getIsAdMidRollSkipable() {
		return isAdMidRollSkipable;
	}

	public void setIsAdMidRollSkipable(String isAdMidRollSkipable) {
		this.isAdMidRollSkipable = isAdMidRollSkipable;
	}

	public String getMidrollPath1() {
		return midrollPath1;
	}

	public void setMidrollPath1(String midrollPath1) {
		this.midrollPath1 = midrollPath1;
	}

	public String getMidrollPath1Url() {
		return midrollPath1Url;
	}

	public void setMidrollPath1Url(String midrollPath1Url) {
		this.midrollPath1Url = midrollPath1Url;
	}

	public String getMidrollPath2() {
		return midrollPath2;
	}

	public void setMidrollPath2(String midrollPath2) {
		this.midrollPath2 = midrollPath2;
	}

	public String getMidrollPath2Url() {
		return midrollPath2Url;
	}

	public void setMidrollPath2Url(String midrollPath2Url) {
		this.midrollPath2Url = midrollPath2Url;
	}

	public String getMidrollPath3() {
		return midrollPath3;
	}

	public void setMidrollPath3(String midrollPath3) {
		this.midrollPath3 = midrollPath3;
	}

	public String getMidrollPath3Url() {
		return midrollPath3Url;
	}

	public void setMidrollPath3Url(String midrollPath3Url) {
		this.midrollPath3Url = midrollPath3Url;
	}

	public String getShowMidRollAfterSecs() {
		return showMidRollAfterSecs;
	}

	public void setShowMidRollAfterSecs(String showMidRollAfterSecs) {
		this.showMidRollAfterSecs = showMidRollAfterSecs;
	}

	public String getSkipMidRollAfterSecs() {
		return skipMidRollAfterSecs;
	}

	public void setSkipMidRollAfterSecs(String skipMidRollAfterSecs) {
		this.skipMidRollAfterSecs = skipMidRollAfterSecs;
	}

	public String getMidRollFrequencyMinute() {
		return midRollFrequencyMinute;
	}

	public void setMidRollFrequencyMinute(String midRollFrequencyMinute) {
		this.midRollFrequencyMinute = midRollFrequencyMinute;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller are seen by this channel.
	 */
	public ArrayList<DVRDTO> getDvrList() {
		return dvrList;
	}

	/**
	 * Stores the given list reference as it is; null is accepted and later reported by toString as
	 * "dvrList=null".
	 */
	public void setDvrList(ArrayList<DVRDTO> dvrList) {
		this.dvrList = dvrList;
	}
	/**
	 * Hash code built only from channelId and channelName, the same two fields equals compares, so
	 * equal objects always hash alike. A null field adds 0. Example with only the id set to null:
	 * 31 * (31 * 1 + 0) + channelName.hashCode().
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Field order matters: swapping the id and name lines changes every hash value, though
		// equality is unaffected.
		result = prime * result + ((channelId == null) ? 0 : channelId.hashCode());
		result = prime * result + ((channelName == null) ? 0 : channelName.hashCode());
		return result;
	}

	/**
	 * Two channels are equal when both channelId and channelName match, with two nulls counting as
	 * a match. Every other field, including logos, stream URLs, ad settings and dvrList, is
	 * ignored, so channels that differ only in those collapse into one entry in a HashSet or
	 * HashMap.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
		// plain ChannelDTO, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		ChannelDTO other = (ChannelDTO) obj;
		if (channelId == null) {
			if (other.channelId != null)
				return false;
		} else if (!channelId.equals(other.channelId))
			return false;
		if (channelName == null) {
			if (other.channelName != null)
				return false;
		} else if (!channelName.equals(other.channelName))
			return false;
		return true;
	}

	/**
	 * Orders channels by channelName alone, using String's case-sensitive ordering, so uppercase
	 * letters sort before lowercase. Two channels with the same name but different ids compare as
	 * 0 while equals returns false, so a sorted set or map keyed on this order keeps only one of
	 * them.
	 */
	@Override
	public int compareTo(ChannelDTO another) {
		// channelName must be set on both objects: a null name on this side, or a null returned by
		// another.getChannelName(), throws NullPointerException during sorting.
		return this.channelName.compareTo(another.getChannelName());
	}

	/**
	 * Lists every field in declaration order and appends each DVR through DVRDTO.toString, so the
	 * output can be long when a channel has many DVR entries. A null field is written as "null".
	 */
	@Override
	public String toString() {
		return "ChannelDTO [channelName=" + channelName + ", channelId=" + channelId + ", channelCountry="
				+ channelCountry + ", channelCountryLogoURL=" + channelCountryLogoURL + ", channelCategory="
				+ channelCategory + ", channelCategoryLogoURL=" + channelCategoryLogoURL + ", channelIsFavorite="
				+ channelIsFavorite + ", channelHDLogoURL=" + channelHDLogoURL + ", channelSDLogoURL="
				+ channelSDLogoURL + ", channelHLSStreamURL=" + channelHLSStreamURL + ", channelRTSPStreamURL="
				+ channelRTSPStreamURL + ", channelDVRListURL=" + channelDVRListURL + ", isPreroll=" + isPreroll
				+ ", prerollPath1=" + prerollPath1 + ", prerollPath1Url=" + prerollPath1Url + ", prerollPath2="
				+ prerollPath2 + ", prerollPath2Url=" + prerollPath2Url + ", prerollPath3=" + prerollPath3
				+ ", prerollPath3Url=" + prerollPath3Url + ", isAdPreRollSkipable=" + isAdPreRollSkipable
				+ ", skipPreRollAfterSecs=" + skipPreRollAfterSecs + ", preRollFrequencyPerDay=" + preRollFrequencyPerDay
				+ ", isMidroll=" + isMidroll + ", isAdMidRollSkipable=" + isAdMidRollSkipable + ", midrollPath1="
				+ midrollPath1 + ", midrollPath1Url=" + midrollPath1Url + ", midrollPath2=" + midrollPath2
				+ ", midrollPath2Url=" + midrollPath2Url + ", midrollPath3=" + midrollPath3 + ", midrollPath3Url="
				+ midrollPath3Url + ", showMidRollAfterSecs=" + showMidRollAfterSecs + ", skipMidRollAfterSecs="
				+ skipMidRollAfterSecs + ", midRollFrequencyMinute=" + midRollFrequencyMinute + ", dvrList=" + dvrList
				+ "]";
	}
	
	
	
	
}
