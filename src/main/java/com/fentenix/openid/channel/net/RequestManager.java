package com.fentenix.openid.channel.net;

import com.fentenix.openid.channel.request.ChangePasswordRequest;
import com.fentenix.openid.channel.request.ChangePhoneRequest;
import com.fentenix.openid.channel.request.CheckCodeRequest;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.LogoutRequest;
import com.fentenix.openid.channel.request.OctLoginRequest;
import com.fentenix.openid.channel.request.OctLogoutRequest;
import com.fentenix.openid.channel.request.SendCodeRequest;
import com.fentenix.openid.channel.request.UserLoginRequest;
import com.fentenix.openid.service.network.ProxyMode;

/**
 * 
 *发送请求的统一入口，基于AsyncTask实现的异步回调。
 *
 */
public class RequestManager {

    static final String TAG = RequestManager.class.getSimpleName();
    /** 网络连通模式 */
    ProxyMode networkMode = ProxyMode.NeverTry;
    private static RequestManager instance = new RequestManager();
    public long lastRequestTime;//最后一次请求的时间
    
    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        return instance;
    }

    public final void sendRequest(LogoutRequest mLogoutRequest, RequestCallback mLogoutCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", mLogoutRequest, mLogoutCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(LoginRequest bindPhoneRequest, RequestCallback bindPhoneCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", bindPhoneRequest, bindPhoneCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(ChangePhoneRequest changePhoneRequest, RequestCallback changePhoneCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", changePhoneRequest, changePhoneCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(SendCodeRequest sendCodeRequest, RequestCallback sendCodeCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", sendCodeRequest, sendCodeCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(CheckCodeRequest checkCodeRequest, RequestCallback checkCodeCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", checkCodeRequest, checkCodeCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(OctLoginRequest pOctLoginRequest, RequestCallback pOctLoginCallback) {
        RequestHolder requestHolder = new RequestHolder("oneclickpay", pOctLoginRequest, pOctLoginCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(ChangePasswordRequest changePasswordRequest, RequestCallback changePasswordCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", changePasswordRequest, changePasswordCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(UserLoginRequest loginRequest, RequestCallback loginCallback) {
    	RequestHolder requestHolder = new RequestHolder("abs", loginRequest, loginCallback);
		new RequestTask(RequestManager.this, requestHolder).execute();
    }
    
    public final void sendRequest(OctLogoutRequest pOctLogoutRequest,RequestCallback pOctLogoutCallback) {
        RequestHolder requestHolder = new RequestHolder("oneclickpay", pOctLogoutRequest, pOctLogoutCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }
}
