/*
 * Common header fields exchanged with the server, written to and read from a JSONObject under the
 * key names declared here. platId, deviceType, sdkVersion and appVersion are static, so fromJson
 * on any instance changes them for the whole process; the other fields belong to each instance.
 * toJson only fills an object that is passed in and returns that same object, or null when given
 * null.
 */
package com.fentenix.openid.channel.net;

import com.fentenix.openid.channel.common.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @category 通用参数
 * 
 */
public final class CommonParams extends BaseParams {
	public static int platId = 10000;
	
	/**100 手机,200:tv,300:tablet*/
	public static int deviceType = 100;
	
	public static String sdkVersion = "1.0.0.0";//sdk版本
	
	public static String appVersion = "1.0.0.0";
	
	/**
	 * Wire key names. toJson and fromJson use the same constants, so changing one changes both the
	 * sent and the parsed field.
	 */
	public static String proVersionKey = "ProVersion";

    public static String platIdKey = "PlatID";
    
    public static String cmdIdKey = "CmdID";
    
    public static String deviceTypeKey = "DeviceType"; 
    
    public static String osTypeKey = "OsType";
    
    public static String terminalIdKey = "TerminalID";
    
    public static String acIdKey = "ACID";
    
    public static String versionKey = "Version";
    
    public static String tokenIdKey = "TokenID";
    
    public static String retCodeKey = "RetCode";
    
    public static String errMsgKey = "ErrMsg";
    
    public static String countryKey = "Country";
    
    public static String langKey = "Lang";
    
    public static String currencyKey = "Currency";
    
    /**
     * Only fromJson reads this key; toJson writes no Action field.
     */
    public static String actionKey = "Action";
    
    public int cmdId = 0;

    public int osType = 1;
    
    /**
     * Only fromJson fills this field. toJson sends DeviceUtil.getTerminalId() instead.
     */
    public String terminalId = null;
    
    public String acId = "999";
    
    public String tokenId = "";
    
    /**
     * Stays -1 until a parsed response sets it.
     */
    public int retCode = -1;
    
    public String errMsg = "";
    
    public String country = "CHN";//三位国家定义
    
    public int action = 0;
    
    public String lang = "CHS";
    
    public String currency = "RMB";
    
    public int proVersion = 2;

    /**
     * Writes fourteen fields into the given object. Action and appVersion are not written, and the
     * terminal id is read from DeviceUtil at call time.
     */
    public final JSONObject toJson(JSONObject jsonObject)  throws JSONException {
        if(null != jsonObject) {
            jsonObject.put(platIdKey, platId);
            jsonObject.put(cmdIdKey, cmdId);
            jsonObject.put(deviceTypeKey, deviceType);
            jsonObject.put(osTypeKey, osType);
            jsonObject.put(proVersionKey, proVersion);
            jsonObject.put(terminalIdKey, DeviceUtil.getTerminalId());
            jsonObject.put(acIdKey, acId);
            jsonObject.put(versionKey,sdkVersion);
            jsonObject.put(tokenIdKey,tokenId);
            jsonObject.put(retCodeKey,retCode);
            jsonObject.put(errMsgKey,errMsg);
            jsonObject.put(countryKey, country);
            jsonObject.put(langKey, lang);
            jsonObject.put(currencyKey, currency);
        }
        return jsonObject;
    }  
    /**
     * Each key that is present overwrites its field, and absent keys keep their current values.
     * Values are cast directly, so a numeric field that arrives as a string or a Long throws
     * ClassCastException rather than JSONException. Country, Lang and Currency are not read back.
     */
    public final void fromJson(JSONObject jsonObject) throws JSONException {
        if(null != jsonObject) {
            if(jsonObject.has(platIdKey)){
            	platId = (Integer)jsonObject.get(platIdKey);
            }
            if(jsonObject.has(cmdIdKey)){
            	cmdId = (Integer)jsonObject.get(cmdIdKey);
            }
            if(jsonObject.has(deviceTypeKey)){
            	deviceType = (Integer)jsonObject.get(deviceTypeKey);
            }
            if(jsonObject.has(osTypeKey)){
            	osType = (Integer)jsonObject.get(osTypeKey);
            }
            if(jsonObject.has(proVersionKey)){
            	proVersion = (Integer)jsonObject.get(proVersionKey);
            }
            if(jsonObject.has(terminalIdKey)){
            	terminalId = (String)jsonObject.get(terminalIdKey);
            }
            if(jsonObject.has(acIdKey)){
            	acId = (String)jsonObject.get(acIdKey);
            }
            if(jsonObject.has(versionKey)){
            	// The version goes into the static sdkVersion, so a parsed response changes the
            	// version that later toJson calls send.
            	sdkVersion = (String)jsonObject.get(versionKey);
            }
            if(jsonObject.has(tokenIdKey)){
            	tokenId = (String)jsonObject.get(tokenIdKey);
            }
            if(jsonObject.has(retCodeKey)){
            	retCode = (Integer)jsonObject.get(retCodeKey);
            }
            if(jsonObject.has(actionKey)){
            	action = (Integer)jsonObject.get(actionKey);
            }
            if(jsonObject.has(errMsgKey)){
            	errMsg = (String)jsonObject.get(errMsgKey);
            }
        }       
    }
}
