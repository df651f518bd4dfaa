/*
 * Holds the SDK configuration as a plain mutable bean whose getters and setters store and return
 * values without validating or deriving anything. Other code reads it through
 * SdkManager.bellalioSdkSetting for the appid and channel sent to the servers. The platform
 * classes receive it as an argument.
 */
package com.bellalio.game.sdk;

public class BellalioSdkSetting {
	/**
	 * Separate from SdkUrl.DEBUG, so setting this flag does not change which server SdkUrl builds
	 * addresses for.
	 */
	private boolean DEBUG;
	/**
	 * Sent as the appid parameter of every server request and passed to Msdk.init as the platform
	 * app id.
	 */
	private String appid;
	private String appkey;
	private String privateKey;
	/**
	 * Sent as the channel parameter of the init request that InitView starts.
	 */
	private String channel;
	private String platform;
	private int lockLoginCannelStatus;
	private int lockPayCannelStatus;
	private int notifyToX;
	private int notifyToY;
	private String bbsUrl;
	private String giftUrl;

	public boolean isDEBUG() {
		return DEBUG;
	}

	public void setDEBUG(boolean DEBUG) {
		this.DEBUG = DEBUG;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public int getLockLoginCannelStatus() {
		return lockLoginCannelStatus;
	}

	public void setLockLoginCannelStatus(int lockLoginCannelStatus) {
		this.lockLoginCannelStatus = lockLoginCannelStatus;
	}

	public int getLockPayCannelStatus() {
		return lockPayCannelStatus;
	}

	public void setLockPayCannelStatus(int lockPayCannelStatus) {
		this.lockPayCannelStatus = lockPayCannelStatus;
	}

	public int getNotifyToX() {
		return notifyToX;
	}

	public void setNotifyToX(int notifyToX) {
		this.notifyToX = notifyToX;
	}

	public int getNotifyToY() {
		return notifyToY;
	}

	public void setNotifyToY(int notifyToY) {
		this.notifyToY = notifyToY;
	}

	public String getBbsUrl() {
		return bbsUrl;
	}

	public void setBbsUrl(String bbsUrl) {
		this.bbsUrl = bbsUrl;
	}

	public String getGiftUrl() {
		return giftUrl;
	}

	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}
}
