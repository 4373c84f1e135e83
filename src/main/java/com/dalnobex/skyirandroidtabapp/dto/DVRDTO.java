package com.dalnobex.skyirandroidtabapp.dto;

/**
 * There are some Channels that have more than one DVR options
 * This class repersents datamodel of any DVR
 * Actually this class is used as datamodel for any DVR of a given channel
 *
 */
public class DVRDTO {

	/**
	 * It specifies the Id of current DVRDTO object
	 */
	private String dvrId;
	
	/**
	 * It specifies the name of current DVRDTO object
	 */
	private String dvrName;
	
	/**
	 * It specifies the HD Logo in terms of url of current DVRDTO object
	 */
	private String dvrHDLogoURL;
	
	/**
	 * It specifies the SD Logo in terms of url of current DVRDTO object
	 */
	private String dvrSDLogoURL;
	
	/**
	 * It represents the description of current DVRDTO object
	 */
	private String dvrDescription;
	
	/**
	 * It is path of the HTTP Live Streaming url of current DVRDTO object
	 */
	private String dvrHLSStreamURL;
	
	/**
	 * It specifies whether current DVR Option contains Pre Roll Advertisements or not.
	 */
	private String isPreroll;
	
	/**
	 * It represents the First Pre Roll Advertisement of current DVRDTO object
	 * in form of a video file from the server
	 */
	private String prerollPath1;
	
	/**
	 * It represents the Web Url of First Pre Roll Advertisement of current DVRDTO object
	 *It's streamable also.
	 */
	private String prerollPath1Url;
	
	/**
	 * It represents the Second Pre Roll Advertisement of current DVRDTO object
	 * in form of a video file from the server
	 */
	private String prerollPath2;
	
	/**
	 * It represents the Web Url of Second Pre Roll Advertisement of current DVRDTO object
	 * It's streamble also.
	 */
	private String prerollPath2Url;
	
	/**
	 * It represents the Third Pre Roll Advertisement of current DVRDTO object
	 * in form of a video file from the server
	 */
	private String prerollPath3;
	
	/**
	 * It represents the Web Url of Third Pre Roll Advertisement of current DVRDTO object
	 * It's streamble also.
	 */
	private String prerollPath3Url;
	
	/**
	 * It specifies whether current pre roll advertisement of current DVRDTO object can be skipable or not
	 */
	private String isAdPreRollSkipable;
	
	/**
	 * It specifies after how much time in second the pre roll advertisement of current 
	 * DVRDTO object will be skipable.
	 */
	private String skipPreRollAfterSecs;
	
	/**
	 * It specifies how often per day current DVRDTO object will show its pre roll advertisements
	 */
	private String preRollFrequencyPerDay;
	
	/**
	 * It specifies whether current DVRDTO object has Mid Roll Advertisement or not.
	 */
	private String isMidroll;
	
	/**
	 * It specifies whether current Mid Roll Advertisement of current DVRDTO object 
	 * is Skipable or not.
	 */
	private String isAdMidRollSkipable;
	
	/**
	 * It represents file of the First Mid Roll Advertisement of current DVRDTO object
	 */
	private String midrollPath1;
	
	/**
	 * It represents web streamable Url of the First Mid Roll Advertisement of current DVRDTO object 
	 */
	private String midrollPath1Url;
	
	/**
	 * It represents file of the Second Mid Roll Advertisement of current DVRDTO object
	 */
	private String midrollPath2;
	
	/**
	 * It represents web streamable Url of the Second Mid Roll Advertisement of current DVRDTO object 
	 */
	private String midrollPath2Url;
	
	/**
	 * It represents file of the Third Mid Roll Advertisement of current DVRDTO object
	 */
	private String midrollPath3;
	
	/**
	 * It represents web streamable Url of the Third Mid Roll Advertisement of current DVRDTO object 
	 */
	private String midrollPath3Url;
	
	/**
	 * It specifies after how much time(in second) a Mid Roll Advertisement will be show 
	 * to user if the current DVRDTO object has Mid Roll Advertisement
	 */
	private String showMidRollAfterSecs;
	
	/**
	 * It specifies after how much time(in second) the Mid Roll Advertisement of current DVR will be 
	 * skip if the Mid Roll Advertisement is skipable  
	 */
	private String skipMidRollAfterSecs;
	
	/**
	 * It specifies after how much time(in minute) the Mid Roll Advertisement of current DVRDTO object
	 * will be played to user 
	 */
	private String midRollFrequencyMinute;

	/**
	 * Every value in this class, including the ad flags, second counts and minute counts, is held
	 * as text exactly as received. A caller that needs a number or a boolean must parse it and
	 * handle null or malformed input itself.
	 */
	public String getDvrId() {
		return dvrId;
	}

	public void setDvrId(String dvrId) {
		this.dvrId = dvrId;
	}

	public String getDvrName() {
		return dvrName;
	}

	public void setDvrName(String dvrName) {
		this.dvrName = dvrName;
	}

	public String getDvrHDLogoURL() {
		return dvrHDLogoURL;
	}

	public void setDvrHDLogoURL(String dvrHDLogoURL) {
		this.dvrHDLogoURL = dvrHDLogoURL;
	}

	public String getDvrSDLogoURL() {
		return dvrSDLogoURL;
	}

	public void setDvrSDLogoURL(String dvrSDLogoURL) {
		this.dvrSDLogoURL = dvrSDLogoURL;
	}

	public String getDvrDescription() {
		return dvrDescription;
	}

	public void setDvrDescription(String dvrDescription) {
		this.dvrDescription = dvrDescription;
	}

	/**
	 * This is the only stream URL a DVR option carries. Unlike ChannelDTO, there is no RTSP stream
	 * URL and no nested list.
	 */
	public String getDvrHLSStreamURL() {
		return dvrHLSStreamURL;
	}

	public void setDvrHLSStreamURL(String dvrHLSStreamURL) {
		this.dvrHLSStreamURL = dvrHLSStreamURL;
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

	/**
	 * Held as text like the other timing fields, so a caller must parse it before comparing it
	 * with the elapsed playback time, and should decide how to treat null or empty values.
	 */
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
	 * There is no equals or hashCode override, so two DVR objects are equal only when they are the
	 * same instance, even if all their fields match. ChannelDTO.equals does not look at its
	 * dvrList either. The output lists every field in declaration order and writes a null field as
	 * "null".
	 */
	@Override
	public String toString() {
		return "DVRDTO [dvrId=" + dvrId + ", dvrName=" + dvrName + ", dvrHDLogoURL=" + dvrHDLogoURL + ", dvrSDLogoURL="
				+ dvrSDLogoURL + ", dvrDescription=" + dvrDescription + ", dvrHLSStreamURL=" + dvrHLSStreamURL
				+ ", isPreroll=" + isPreroll + ", prerollPath1=" + prerollPath1 + ", prerollPath1Url=" + prerollPath1Url
				+ ", prerollPath2=" + prerollPath2 + ", prerollPath2Url=" + prerollPath2Url + ", prerollPath3="
				+ prerollPath3 + ", prerollPath3Url=" + prerollPath3Url + ", isAdPreRollSkipable=" + isAdPreRollSkipable
				+ ", skipPreRollAfterSecs=" + skipPreRollAfterSecs + ", preRollFrequencyPerDay=" + preRollFrequencyPerDay
				+ ", isMidroll=" + isMidroll + ", isAdMidRollSkipable=" + isAdMidRollSkipable + ", midrollPath1="
				+ midrollPath1 + ", midrollPath1Url=" + midrollPath1Url + ", midrollPath2=" + midrollPath2
				+ ", midrollPath2Url=" + midrollPath2Url + ", midrollPath3=" + midrollPath3 + ", midrollPath3Url="
				+ midrollPath3Url + ", showMidRollAfterSecs=" + showMidRollAfterSecs + ", skipMidRollAfterSecs="
				+ skipMidRollAfterSecs + ", midRollFrequencyMinute=" + midRollFrequencyMinute + "]";
	}
	
	
	
	
}
