/*
 * Runs one RequestHolder as an AsyncTask. onPreExecute checks connectivity on the main thread,
 * doInBackground sends the built request through HttpRequester and turns the reply into
 * successResponse or errorResponse, and onPostExecute hands the result to the callback. A reply
 * either carries an encrypted data field, which is Base64-decoded, decrypted and checked against
 * an MD5 prefix before parsing, or is a plain object with RetCode, which is treated as an error.
 * Network and parse failures become a RetCode -1 error object.
 */
package com.fentenix.openid.channel.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.fentenix.openid.apppaysystem.AppContext;
import com.fentenix.openid.apppaysystem.NetworkChecker;
import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.common.Crypto;
import com.fentenix.openid.channel.common.Logger;
import com.fentenix.openid.channel.common.Md5Util;
import com.fentenix.openid.channel.common.NetworkUtil;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.pay.core.util.PayPreferences;
import com.fentenix.openid.service.network.ProxyAddress;
import com.fentenix.openid.service.network.ProxyMode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @category 异步数据请求
 * 
 */
final class RequestTask extends AsyncTask<Void, Void, Void> {

    private RequestHolder holder;

    /**
     * Set in onPreExecute. When it is false, doInBackground does nothing and onPostExecute reports
     * the network error object.
     */
    private boolean netConnected = false;
    
    final RequestManager owner;
    
    
    
    /**
     * Builds the object sent to callbacks for no connection, no response or a failure: RetCode -1
     * with a fixed message.
     */
    private static JSONObject buildNetworkErrorJson() {
    	JSONObject json = null;
    	try {
    		json = new JSONObject();
			json.put("RetCode", -1); 
			json.put("ErrMsg", "网络连接失败, 请检查网络");
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return json;
    }


    public RequestTask(RequestManager owner, RequestHolder pHolder) {
        this.owner = owner;
        this.holder = pHolder;
    }

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Requires SessionManager.init to have run, because the connectivity check uses the stored
		// context.
		netConnected = NetworkUtil.isNetworkConnected(SessionManager.getInstance()
				.getContext());

	}

	@Override
	protected final Void doInBackground(Void... params) {
		if (netConnected) {
			try {
				// 构造请求数据并进行发送.
				HttpRequester requester = new HttpRequester();
				String jsonString = this.holder.request
						.buildRequest();
				String path = this.holder.path;

				String resp = null;
				
				// 记录请求发送时间
				this.owner.lastRequestTime = System.currentTimeMillis();
				// NeverTry tries a direct send first. If that gives null and NetworkChecker says a
				// proxy should be used, it tries the proxy. Whichever route answers fixes the mode
				// for later tasks; if neither does, the mode stays NeverTry and the next task
				// probes again.
				switch (this.owner.networkMode) {
				case NeverTry:
					resp = requester.request(path, jsonString, null);
					// 第一次尝试直连失败时
					if (resp == null) {
						if (NetworkChecker.shouldUseProxy()) {
							resp = requester.request(path, jsonString,
									ProxyAddress.DEFAULT_PROXY);
							// 直连失败 但是走代理成功
							if (resp != null) {
								this.owner.networkMode = ProxyMode.ViaProxy;
							}
						}
					} else {
						this.owner.networkMode = ProxyMode.Direct;
					}
					break;
				case Direct:
					resp = requester.request(path, jsonString, null);
					break;
				case ViaProxy:
					resp = requester.request(path, jsonString,
							ProxyAddress.DEFAULT_PROXY);
					break;
				}			

				
				// A null or empty resp goes to the network-error branch below.
				if (!TextUtils.isEmpty(resp)) {
					Logger.logDebug(RequestManager.TAG, "doInBackground()有响应数据,http resp="
							+ resp);
					// 构造返回的数据
					JSONObject respJson = new JSONObject(resp);
					// The decrypted text is an MD5 digest, then '#', then the payload. The payload
					// is parsed only if its digest matches the prefix, compared without regard to
					// case.
					if (respJson.has("data")) {
						// 做解密处理
		                    byte[] data = Base64.decode((String) respJson.get("data"),
	                                Base64.NO_WRAP);
		                    byte[] bytes = Crypto.decrypt(data, Crypto.randomKey().getBytes());
		                	String s = new String(bytes);
	                        // If no '#' is present, seg is -1 and substring(0, -1) throws; the
	                        // outer catch turns that into the network error object.
	                        int seg = s.indexOf('#', 0);
	                            String src = s.substring(seg+1);
	                            String md5 = s.substring(0, seg);
	                            if (md5.equalsIgnoreCase(Md5Util.md5(src))) {
	                                Logger.logDebug(RequestManager.TAG, "resp:src" + src);                           
	                                JSONObject json = new JSONObject(src);	                                
	                                // A Body holding the app id key has its app id and partner id
	                                // saved to the pay preferences before being passed on as
	                                // success. If the partner id is missing, get throws and the
	                                // whole reply is reported as the network error.
	                                if(json.has("Body") &&
	                                		json.getJSONObject("Body").has(PayPreferences.KEY_APP_ID)){//保存Body中返回的字段
		                                JSONObject body_json = json.getJSONObject("Body");
		                                String appid = (String) body_json.get(PayPreferences.KEY_APP_ID);
		                                String partnerid = (String) body_json.get(PayPreferences.KEY_PARTNER_ID);
		                                SharedPreferences sp = AppContext.getContext().getSharedPreferences(PayPreferences.PREFS_NAME, Context.MODE_PRIVATE);
		                            	SharedPreferences.Editor edit = sp.edit();
		                            	edit.putString(PayPreferences.KEY_APP_ID, appid);
		                            	edit.putString(PayPreferences.KEY_PARTNER_ID, partnerid);
		                            	edit.commit();
		                            	this.holder.successResponse = json;
	                                }else{

	                                	//统计请求耗时
	                                	try{
		                                	// Timing is logged only for replies with RetCode 0 and
		                                	// a CmdID, measured from the shared lastRequestTime.
		                                	// JSON lookup errors here are ignored so they do not
		                                	// block the success result, but a failed cast reaches
		                                	// the outer catch.
		                                	if(json.has(CommonParams.retCodeKey) && json.has(CommonParams.cmdIdKey)){
		                            			Integer retCode = (Integer) json.get(CommonParams.retCodeKey);
		                            			Integer cmdId = (Integer) json.get(CommonParams.cmdIdKey);
		                            			if(cmdId != null && retCode != null){
			                            			if(retCode.intValue() ==  0){
			                                			Map stringParams = new HashMap();
			                                			stringParams.put("OpenMsg",""+cmdId.intValue());
			                                        	stringParams.put("OpenCode" ,""+(System.currentTimeMillis() - owner.lastRequestTime));
			                                    		Statistics.logEvent("95", stringParams);
			                            			}
		                            			}
		                            		}
	                                	}catch(JSONException e){}


	                                	// Replies in this branch count as success whatever RetCode
	                                	// they carry, so the callback must check it.
	                                	this.holder.successResponse = json;
	                                	
	                                }
	                            } else {
	                                // A digest mismatch is reported as RetCode 102.
	                                JSONObject errorJson = new JSONObject();
	                                errorJson.put("RetCode", 102); 
	                                errorJson.put("ErrMsg", "消息签名验证错误");
	                                this.holder.errorResponse = errorJson;
	                            }

					} else if (respJson.has("RetCode")) {
						Logger.logDebug(RequestManager.TAG, "空data消息回复：resp:src"
								+ respJson.toString());
						//处理oct 接口返回
						if(respJson.has("ErrorMsg"))
						{
							String errorMsg = respJson.getString("ErrorMsg");
							respJson.put("ErrMsg", errorMsg);
							respJson.put("Action", 1);
						}
						this.holder.errorResponse = respJson;
					}
				} else {
					Logger.logError(RequestManager.TAG, "doInBackground() --- no response!!");
					this.holder.successResponse = null;
					JSONObject errorJson = buildNetworkErrorJson();
					this.holder.errorResponse = errorJson;
				}
			} catch (Exception e) {
				this.holder.successResponse = null;
				JSONObject errorJson = buildNetworkErrorJson();
				this.holder.errorResponse = errorJson;
			}
		}
		return null;
	}

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        Logger.logDebug(RequestManager.TAG, "netConnect = " + netConnected);
        // Success is checked first, so a holder with both results set reports success. An
        // exception from onSuccess is printed and dropped, while one from onError propagates.
        if(null != holder && null != holder.callback) {
            if (null != holder.successResponse) {
            	try {
            		this.holder.callback.onSuccess(holder.successResponse);
                } catch (Exception e) {
                	e.printStackTrace();
                }
            } else if (null != holder.errorResponse) {
                this.holder.callback.onError(holder.errorResponse);
            } else {
                this.holder.successResponse = null;
                JSONObject errorJson = buildNetworkErrorJson();
                holder.callback.onError(errorJson);
            }
        }
    }
}
