/*
 * Holds one gift entry read from a JSON object: parseJson copies eight string fields, and
 * isReceived interprets the is_get flag.
 */
package com.beltetec.gamesdk.data;

import org.json.JSONObject;

public class GiftInfo {
    /**
     * Fields start as empty strings, so getters return "" rather than null before parseJson runs.
     */
    private String id ="";
    private String channelId = "";
    private String gameId = "";
    private String giftName = "";
    private String giftValue = "";
    private String giftDesc = "";
    private String endTime = "";
    private String isGet = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * optString yields "" for a missing key, so absent fields become empty strings instead of
     * throwing.
     */
    public void parseJson(JSONObject json){
        setId(json.optString("id"));
        setChannelId(json.optString("channel_id"));
        setGameId(json.optString("game_id"));
        setGiftName(json.optString("gift_name"));
        setGiftDesc(json.optString("gift_desc"));
        setEndTime(json.optString("end_time"));
        setGiftValue(json.optString("gift_value"));
        setIsGet(json.optString("is_get"));
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public void setGiftValue(String giftValue) {
        this.giftValue = giftValue;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Only the exact string "0" counts as not received; "1", "" (including a missing is_get) and
     * any other value return true.
     */
    public boolean isReceived() {
        return !isGet.equals("0");
    }

    public void setIsGet(String isGet) {
        this.isGet = isGet;
    }
}
