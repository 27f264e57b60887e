/*
 * Drives LoginService.sendRequest directly against the stub login server and checks the Message
 * handed back to a main-looper Handler: its arg1, the response object in obj, the toasts, and what
 * ends up in SessionManager or the pay preferences. Two tests swap the server's "/abs" handler for
 * hand-built replies, one signed with the MD5 of its JSON and one not, to show that a reply is
 * accepted or refused on that signature. In these tests, 16 is the arg1 of every accepted login
 * and 17 the arg1 that comes with a CommonResponse failure.
 */
package com.fentenix.openid.channel.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fentenix.openid.apppaysystem.AppContext;
import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.IpayOpenidApiTest;
import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.common.Crypto;
import com.fentenix.openid.channel.common.Md5Util;
import com.fentenix.openid.channel.protocol.CommonResponse;
import com.fentenix.openid.channel.protocol.RegisterResponse;
import com.fentenix.openid.channel.request.BaseRequest;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.pay.core.util.PayPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubs.server.LoginStub;
import stubs.server.StatsStub;
import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The request envelope both ways through LoginService, and a reply whose signature does not match. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    /**
     * Built fresh for each test in setUp and passed to every request as its context.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        LoginStub.register();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants READ_PHONE_STATE to the application by default;
        // requestsGoOutWithoutPhoneStatePermission takes it away again on the TelephonyManager
        // shadow.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Runs LoginStub.register() again after each test; two tests below put their own "/abs"
        // handler into StubServer.LOGIN.
        LoginStub.register();
    }

    /**
     * Sends one request and blocks until the handler has received at least one message, then
     * returns the first; any later messages are ignored.
     */
    private Message send(BaseRequest request) throws InterruptedException {
        List<Message> got = new ArrayList<>();
        LoginService.getInstance().sendRequest(activity, request, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message because the Looper recycles the original once handleMessage
                // returns, which would clear arg1 and obj before the test reads them.
                got.add(Message.obtain(msg));
            }
        });
        IpayOpenidApiTest.await(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void oneClickAccountLogsInWithItsPassword() throws Exception {
        // Registers a new account first, so the user name and password the server generated can be
        // used for the logins below.
        Message registered = send(new RegisterRequest("app1", "10.0.0.2"));
        assertEquals(38, registered.arg1);
        UserInfo created = new UserInfo();
        created.setFromResponse((RegisterResponse) registered.obj);

        // The hash of "x" does not match the generated password, so the server refuses with result
        // code 201.
        Message wrong = send(new LoginRequest(1, "app1", created.getUserName(), LoginService.encryptPassword("x")));
        assertEquals(17, wrong.arg1);
        assertEquals(201, ((CommonResponse) wrong.obj).getResult().code);

        Message ok = send(new LoginRequest(1, "app1", created.getUserName(),
                LoginService.encryptPassword(created.getPassword())));
        assertEquals(16, ok.arg1);
        // The toast count covers the whole test, so exactly one toast means the registration and
        // the successful login showed none.
        assertEquals("only the refusal is shown", 1, ShadowToast.shownToastCount());
        assertEquals(created.getUserId(), SessionManager.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void nonLatinPasswordHashesAsTheServerDoes() throws Exception {
        LoginStub.Account a = LoginStub.addAccount("cn" + System.nanoTime() % 100000, "密码一二三四", null, 1);
        Message ok = send(new LoginRequest(1, "app1", a.userName, LoginService.encryptPassword("密码一二三四")));
        assertEquals(16, ok.arg1);
    }

    @Test
    public void requestsGoOutWithoutPhoneStatePermission() throws Exception {
        // Revokes the permission on the TelephonyManager shadow after setUp granted it on the
        // application.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        LoginStub.Account a = LoginStub.addAccount("np" + System.nanoTime() % 100000, "pass12", null, 1);
        Message ok = send(new LoginRequest(1, "app1", a.userName, LoginService.encryptPassword("pass12")));
        assertEquals(16, ok.arg1);
    }

    @Test
    public void replyWithPayAppIdIsSavedAndDelivered() throws Exception {
        StatsStub.register();
        IpayOpenidApi.getInstance().initOpenId(activity, 1, "app1");
        StubServer.LOGIN.put("/abs", (params, body) -> {
            // The reply body carries PayAppID "pay7", the value the test later expects in the pay
            // preferences.
            String json = "{\"RetCode\":0,\"CmdID\":57,\"Body\":{\"UserID\":7,\"PayAppID\":\"pay7\",\"PartnerID\":\"p7\"}}";
            // Builds the reply as the MD5 of the JSON, a '#', then the JSON, encrypts it and
            // Base64-encodes it under "data"; the signature matches, so the reply is accepted.
            byte[] data = Crypto.encrypt((Md5Util.md5(json) + "#" + json).getBytes(), Crypto.randomKey().getBytes());
            return new JSONObject().put("data", Base64.getEncoder().encodeToString(data)).toString();
        });
        // Login type 2 with a made-up name and "cert" is answered by the handler above, whatever
        // the credentials.
        Message reply = send(new LoginRequest(2, "app1", "anyone", "cert"));
        assertEquals(16, reply.arg1);
        assertEquals("pay7", AppContext.getContext().getSharedPreferences(PayPreferences.PREFS_NAME, 0)
                .getString(PayPreferences.KEY_APP_ID, null));
    }

    @Test
    public void tamperedReplyIsRejected() throws Exception {
        StubServer.LOGIN.put("/abs", (params, body) -> {
            // Same wrapping as the reply in the test above, but the part before '#' is not the MD5
            // of the JSON, so the client refuses it.
            byte[] data = Crypto.encrypt("00000000000000000000000000000000#{\"RetCode\":0,\"CmdID\":57}".getBytes(),
                    Crypto.randomKey().getBytes());
            return new JSONObject().put("data", Base64.getEncoder().encodeToString(data)).toString();
        });
        Message reply = send(new LoginRequest(2, "app1", "anyone", "cert"));
        assertEquals(17, reply.arg1);
        // The refusal arrives as a CommonResponse with result code 102, and the signature error
        // text is shown as a toast.
        assertEquals(102, ((CommonResponse) reply.obj).getResult().code);
        assertEquals("消息签名验证错误", ShadowToast.getTextOfLatestToast());
    }
}
