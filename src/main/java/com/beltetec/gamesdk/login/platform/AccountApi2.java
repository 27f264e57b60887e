/*
 * Sends the platform account calls (login, quick register, SMS code, password reset) as signed
 * POST requests and reports each answer as an event on this bus. Every public method hands
 * name/value pairs to post, which builds the signed URL. A ResponseHandler then turns the reply
 * into a PlatformLoginEvent or, for the reset flow, a FindPwdEvent. channelId is read once from
 * the manifest meta-data and is attached to every login event.
 */
package com.beltetec.gamesdk.login.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dordario.tools.basetools.Md5Utils;
import com.dordario.tools.http.HttpCallback;
import com.dordario.tools.http.HttpMethod;
import com.dordario.tools.http.HttpRequest;
import com.beltetec.gamesdk.login.FindPwdEvent;
import com.beltetec.gamesdk.login.PlatformLoginEvent;
import com.beltetec.gamesdk.tools.CommonUtils;
import com.beltetec.lib.event.core.EventBus;
import com.beltetec.lib.event.core.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台账号接口（东二次元渠道）：账号登录、免验证码注册、短信验证码、找回密码
 */
public class AccountApi2 extends EventBus {

	private static final String HOST = "https://open-api.platform.example";

	private String channelId;

	public AccountApi2(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			channelId = appInfo.metaData.getString("channel_id");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing channel_id entry leaves channelId null, so it falls back to an empty string
		// before any event carries it.
		if (channelId == null) {
			channelId = "";
		}
	}

	public void addEventListener(String name, EventListener listener) {
		addListener(name, listener);
	}

	// 登录
	public void login(String account, String password) {
		post("/auth/login", new ResponseHandler(false), "app_id", "YOUR_APP_ID",
				"passwd", Md5Utils.md5(password), "phone", account);
	}

	// 注册（手机号 + 密码）
	public void register(String account, String password) {
		// Masks the middle of the phone number to make the nickname, e.g. 13900000000 gives
		// 139xxxx0000; an account shorter than 11 characters throws
		// StringIndexOutOfBoundsException.
		String nick = account.substring(0, 3) + "xxxx" + account.substring(7, 11);
		post("/auth/quick_register", new ResponseHandler(false), "app_id",
				"YOUR_APP_ID", "nick", nick, "passwd", Md5Utils.md5(password),
				"phone", account);
	}

	// 发送短信验证码
	public void requestSmsCode(String phone) {
		// No callback is set, so the answer to the SMS request is not reported to any listener.
		post("/auth/send_phone_verify_code", null, "app_id", "YOUR_APP_ID",
				"phone", phone);
	}

	// 找回密码：验证码 + 新密码
	public void resetPassword(String phone, String code, String newPwd) {
		post("/auth/reset_password", new ResponseHandler(true), "app_id",
				"YOUR_APP_ID", "passwd", Md5Utils.md5(newPwd), "phone", phone,
				"verify_code", code);
	}

	// 参数按名称排序传入；签名同 AccountApi
	private void post(String path, HttpCallback callback, String... params) {
		StringBuilder plain = new StringBuilder();
		StringBuilder query = new StringBuilder();
		// params must alternate name and value; plain keeps the raw values for signing, while
		// query carries the URL-encoded ones.
		for (int i = 0; i < params.length; i += 2) {
			String sep = i == 0 ? "" : "&";
			plain.append(sep).append(params[i]).append('=').append(params[i + 1]);
			query.append(sep).append(params[i]).append('=')
					.append(Uri.encode(params[i + 1]));
		}
		// The sign base joins the method, the encoded path and the encoded plain string with '&';
		// e.g. the path /auth/login becomes %2Fauth%2Flogin.
		String signBase = "POST" + '&' + Uri.encode(path) + '&'
				+ Uri.encode(plain.toString());
		String sign = Uri.encode(AccountApi.hmacSha1Sign("YOUR_APP_SECRET&",
				signBase));

		HttpRequest httpRequest = new HttpRequest();
		if (callback != null) {
			httpRequest.setListener(callback);
		}
		// All parameters travel in the query string with the encoded sign appended; the request
		// body is empty.
		httpRequest.request(HOST + path + "?" + query + "&sign=" + sign,
				HttpMethod.POST, "");
	}

	private class ResponseHandler implements HttpCallback {
		private final boolean findPwd;

		ResponseHandler(boolean findPwd) {
			this.findPwd = findPwd;
		}

		@Override
		public void onStart(int id) {
		}

		@Override
		public void onProgress(int id, int bytesTransferred, int bytesTotal) {
		}

		@Override
		public void onSuccess(Object response, int id) {
			try {
				JSONObject jsonObject = new JSONObject(
						CommonUtils.processResponse(response.toString()));
				// optInt yields 0 when code is absent, so a reply without a code counts as
				// success.
				boolean ok = jsonObject.optInt("code") == 0;
				if (findPwd) {
					dispatchEvent(ok ? FindPwdEvent.createFindPwdSuccess()
							: FindPwdEvent.createFindPwdFailed());
				} else if (ok) {
					dispatchEvent(PlatformLoginEvent.createSuccessEvent(
							channelId, jsonObject.optString("open_id"),
							jsonObject.optString("nick")));
				} else {
					dispatchEvent(PlatformLoginEvent.createFailedEvent(
							channelId, jsonObject.optString("msg")));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				fail("服务器数据异常！");
			}
		}

		@Override
		public void onFailure(int id) {
			// In the reset flow the message is dropped, since a FindPwdEvent failure carries none.
			fail("网络异常，请重新登陆！");
		}

		private void fail(String msg) {
			dispatchEvent(findPwd ? FindPwdEvent.createFindPwdFailed()
					: PlatformLoginEvent.createFailedEvent(channelId, msg));
		}
	}
}
