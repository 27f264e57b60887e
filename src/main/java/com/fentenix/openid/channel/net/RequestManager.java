/*
 * Single entry point for sending requests. Each sendRequest overload wraps the request and
 * callback in a RequestHolder with path "abs" and starts a new RequestTask. The eagerly created
 * instance shares two values with every task. networkMode remembers whether direct or proxy access
 * worked. lastRequestTime is set by tasks before sending and read to time the reply. Callbacks run
 * on the main thread once the task ends.
 */
package com.fentenix.openid.channel.net;

import com.fentenix.openid.channel.request.AccountRequest;
import com.fentenix.openid.channel.request.BaseRequest;
import com.fentenix.openid.channel.request.CheckCodeRequest;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.ModifyPasswordRequest;
import com.fentenix.openid.channel.request.UnbindPhoneRequest;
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
    /**
     * Shared by all tasks, so with overlapping requests a measured duration starts from the latest
     * send, not necessarily from this request's own.
     */
    public long lastRequestTime;//最后一次请求的时间
    
    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        return instance;
    }

    /**
     * The typed overloads behave exactly like the BaseRequest one; Java picks among them by the
     * argument's static type.
     */
    public final void sendRequest(LoginRequest loginRequest, RequestCallback loginCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", loginRequest, loginCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(UnbindPhoneRequest unbindPhoneRequest, RequestCallback unbindPhoneCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", unbindPhoneRequest, unbindPhoneCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(AccountRequest sendCodeRequest, RequestCallback sendCodeCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", sendCodeRequest, sendCodeCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(CheckCodeRequest checkCodeRequest, RequestCallback checkCodeCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", checkCodeRequest, checkCodeCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(ModifyPasswordRequest changePasswordRequest, RequestCallback changePasswordCallback) {
        RequestHolder requestHolder = new RequestHolder("abs", changePasswordRequest, changePasswordCallback);
        new RequestTask(RequestManager.this, requestHolder).execute();
    }

    public final void sendRequest(BaseRequest request, RequestCallback callback) {
    	RequestHolder requestHolder = new RequestHolder("abs", request, callback);
		new RequestTask(RequestManager.this, requestHolder).execute();
    }
}
