/*
 * Sends account requests and turns each JSON reply into a message for the caller's Handler.
 * sendRequest initializes SessionManager with the context and then passes the request to
 * RequestManager. Success and error replies both go through deliver. deliver picks a response
 * class and result codes by request type, shows ErrMsg as a toast on failure, stores the logged-in
 * user after a successful login or ordinary registration, and always sends the message. arg1
 * carries the outcome, arg2 the RetCode or a user id, and obj the response.
 */
package com.fentenix.openid.channel.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.common.Md5Util;
import com.fentenix.openid.channel.net.RequestCallback;
import com.fentenix.openid.channel.net.RequestManager;
import com.fentenix.openid.channel.protocol.CommonResponse;
import com.fentenix.openid.channel.protocol.LoginResponse;
import com.fentenix.openid.channel.protocol.RegisterResponse;
import com.fentenix.openid.channel.request.BaseRequest;
import com.fentenix.openid.channel.request.BindRequest;
import com.fentenix.openid.channel.request.CheckCodeRequest;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.ModifyPasswordRequest;
import com.fentenix.openid.channel.request.ModifyUserInfoRequest;
import com.fentenix.openid.channel.request.ModifyUserNameRequest;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.request.SmsBindRequest;
import com.fentenix.openid.channel.request.UnbindPhoneRequest;
import com.fentenix.openid.channel.response.BindPhoneResponse;
import com.fentenix.openid.channel.response.VerifyCodeResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号请求入口：发送请求，检查RetCode，更新登录用户，并把结果(arg1)、
 * 应答对象(obj)和RetCode或用户id(arg2)交给调用者的Handler。
 */
public final class LoginService {

    /**
     * Created lazily. getInstance is synchronized, so concurrent first calls still produce a
     * single instance.
     */
    private static LoginService instance;

    public static synchronized LoginService getInstance() {
        if (instance == null) {
            instance = new LoginService();
        }
        return instance;
    }

    public static String encryptPassword(String password) {
        return Md5Util.md5(password);
    }

    public final void login(Context context, LoginRequest request, Handler handler) {
        sendRequest(context, request, handler);
    }

    public final void sendRequest(final Context context, final BaseRequest request, final Handler handler) {
        SessionManager.getInstance().init(context);
        RequestManager.getInstance().sendRequest(request, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                deliver(context, request, json, handler);
            }

            @Override
            public void onError(JSONObject json) {
                deliver(context, request, json, handler);
            }
        });
    }

    private static void deliver(Context context, BaseRequest request, JSONObject json, Handler handler) {
        // A reply without RetCode counts as -1, so it takes each branch's failure code.
        int retCode = json.optInt("RetCode", -1);
        boolean ok = retCode == 0;
        Message msg = handler.obtainMessage();
        // arg2 keeps RetCode in every case except a successful CheckCodeRequest, where it is
        // replaced by the user id.
        msg.arg2 = retCode;
        CommonResponse response;
        boolean setsUser = false;
        // Each branch sets arg1 to an even code on success and the following odd code on failure,
        // for example 16 and 17 for login. Order matters: the final else catches every request
        // type not matched here.
        if (request instanceof LoginRequest) {
            response = new LoginResponse(json);
            msg.arg1 = ok ? 16 : 17;
            setsUser = ok;
        } else if (request instanceof RegisterRequest) {
            response = new RegisterResponse(json);
            if (((RegisterRequest) request).isOneClick()) {
                // 一键注册只把生成的帐号交给界面，不设置登录用户
                msg.arg1 = ok ? 38 : 39;
            } else {
                msg.arg1 = ok ? 18 : 19;
                setsUser = ok;
            }
        } else if (request instanceof BindRequest || request instanceof SmsBindRequest) {
            response = new BindPhoneResponse(json);
            msg.arg1 = ok ? 20 : 21;
        } else if (request instanceof UnbindPhoneRequest) {
            response = new CommonResponse(json);
            msg.arg1 = ok ? 22 : 23;
        } else if (request instanceof ModifyPasswordRequest) {
            response = new CommonResponse(json);
            msg.arg1 = ok ? 24 : 25;
        } else if (request instanceof ModifyUserInfoRequest) {
            response = new CommonResponse(json);
            msg.arg1 = ok ? 36 : 37;
        } else if (request instanceof ModifyUserNameRequest) {
            response = new CommonResponse(json);
            msg.arg1 = ok ? 40 : 41;
        } else {
            // 获取验证码(AccountRequest)：32/33；找回密码校验验证码：34(arg2为用户id)/33
            response = new VerifyCodeResponse(json);
            // A CheckCodeRequest answered with RetCode 0 and Body {"UserID":1001} gives arg1 34
            // and arg2 1001. A failed one gives 33, the same as a failed code fetch.
            if (request instanceof CheckCodeRequest && ok) {
                msg.arg1 = 34;
                msg.arg2 = response.getBody().optInt("UserID");
            } else {
                msg.arg1 = ok ? 32 : 33;
            }
        }
        if (!ok) {
            // 请求被拒绝或网络失败：把应答的ErrMsg提示给用户
            Toast.makeText(context, response.getResult().message, Toast.LENGTH_SHORT).show();
        }
        // Only a successful login or a non-one-click registration reaches here. A Body without
        // UserID makes fromJson throw; the error is printed, the session user stays unchanged, and
        // the message is still sent.
        if (setsUser) {
            UserInfo user = new UserInfo();
            try {
                user.fromJson(response.getBody());
                SessionManager.getInstance().setUserInfo(user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The message is sent in every case, after any toast and user update, so the handler sees
        // the session already updated.
        msg.obj = response;
        handler.sendMessage(msg);
    }
}
