/*
 * Holds SDK and app identity fields and serializes them, plus a fixed statisticversion tag, into a
 * JSONObject.
 */
package com.fentenix.openid.service.protocol;

import android.util.Log;

import org.json.JSONObject;

public class RequestHeader {
	public String version = "";
	public String sdkType = "android";
	public String sdkVersion = "1.0";
	public String channelId = "";
	public String appId = "";
	public String deviceType = "";
	/**
	 * The 10000 default is always overwritten, since the only constructor sets platformId.
	 */
	public int    platformId = 10000;
	
	public RequestHeader(String version, String sdkVersion, String channelId,
			String appId, String deviceType,int platformId ) {
		this.version = version;
		// sdkType is forced to "android" regardless of caller input.
		this.sdkType = "android";
		this.sdkVersion = sdkVersion;
		this.channelId = channelId;
		this.appId = appId;
		this.deviceType = deviceType;
		this.platformId = platformId;
	}

	/**
	 * Any exception yields null instead of a partial header.
	 */
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("statisticversion", "openid_cashier");
			json.put("version", this.version);
			json.put("sdkType", this.sdkType);
			json.put("sdkVersion", this.sdkVersion);
			json.put("channelId", this.channelId);
			json.put("appId", this.appId);
			json.put("deviceType", this.deviceType);
			// Written under the key platID, not platformId.
			json.put("platID",platformId);
		} catch (Exception e) {
			Log.e("Header", "to jason fail why?", e);
			json = null;
		}
		return json;
	}
}
