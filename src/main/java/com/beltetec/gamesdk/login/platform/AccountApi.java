/*
 * Builds signed HTTP POST requests to the platform's auth endpoints to send a phone verification
 * code, log in and register. Each request signs "POST&<encoded path>&<encoded params>" with
 * HMAC-SHA1 through hmacSha1Sign and appends the URL-encoded result as the sign query parameter.
 * login and register first store their arguments in the fields, and the private request methods
 * then read those fields, so the fields are state shared between the public and private calls.
 * Login and register replies go to handlers that dispatch PlatformLoginEvent on this object, which
 * extends EventBus, so listeners must be added before either call.
 */
package com.beltetec.gamesdk.login.platform;

import android.net.Uri;
import android.util.Base64;

import com.dordario.tools.basetools.Md5Utils;
import com.dordario.tools.http.HttpMethod;
import com.beltetec.lib.event.core.EventBus;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AccountApi extends EventBus {
	private String phone;
	private String password;
	private String verifyCode;

	private void registerAccount() {

		com.dordario.tools.http.HttpRequest httpRequest = new com.dordario.tools.http.HttpRequest();
		RegisterResponseHandler registerResponseHandler = new RegisterResponseHandler(
				this);
		httpRequest.setListener(registerResponseHandler);

		String md5_pwd = Md5Utils.md5(this.password);
		// Masking assumes an 11-character phone. For "13812345678" the nick is "138xxxx5678", and
		// a shorter value makes substring(7, 11) throw.
		String phonePrefix = this.phone.substring(0, 3);
		String phoneSuffix = this.phone.substring(7, 11);
		// nick is the phone number with its middle digits masked
		String nick = phonePrefix + "xxxx" + phoneSuffix;

		String registerUrl = "https://open-api.platform.example/auth/register";
		String encodedPath = Uri.encode("/auth/register");

		// Keys are listed alphabetically and repeated with the same values in requestUrl, where
		// sign is slotted in at its alphabetical position. The signature covers only this string,
		// so the two must change together.
		String params = "app_id=YOUR_APP_ID&nick=" + nick + "&passwd=" + md5_pwd
				+ "&phone=" + this.phone + "&verify_code=" + this.verifyCode;

		String encodedParams = Uri.encode(params);
		// Uri.encode also escapes '/', '&' and '=', so the base reads like
		// "POST&%2Fauth%2Fregister&app_id%3D...%26nick%3D...".
		String signBase = "POST" + '&' + encodedPath + '&' + encodedParams;

		// The Base64 signature can contain '+', '/' and '=', so it is URL-encoded before it goes
		// into the query.
		String sign = Uri.encode(hmacSha1Sign("YOUR_APP_SECRET&", signBase));

		String requestUrl = registerUrl + "?app_id=YOUR_APP_ID&nick=" + nick + "&passwd="
				+ md5_pwd + "&phone=" + this.phone + "&sign=" + sign
				+ "&verify_code=" + this.verifyCode;
		httpRequest.request(requestUrl, HttpMethod.POST, "");
	}

	/**
	 * Returns the Base64 HMAC-SHA1 of input keyed by signingKey, both read as UTF-8. Any exception
	 * is swallowed and an empty string is returned.
	 */
	static String hmacSha1Sign(String signingKey,String input) {
		String hashData = "";
		try
		{
			byte[] keyBytes=signingKey.getBytes("UTF-8");
			SecretKeySpec signingKeySpec = new SecretKeySpec(keyBytes, "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKeySpec);
			hashData = Base64.encodeToString(mac.doFinal(input.getBytes("UTF-8")), Base64.DEFAULT);
			// drop the trailing newline added by Base64
			hashData = hashData.substring(0, hashData.length() - 1);
		} catch (Exception e)
		{
		}
		return hashData;
	}



	private void loginAccount() {
		com.dordario.tools.http.HttpRequest httpRequest = new com.dordario.tools.http.HttpRequest();
		LoginResponseHandler loginResponseHandler = new LoginResponseHandler(this);
		httpRequest.setListener(loginResponseHandler);
		String md5_pwd = Md5Utils.md5(this.password);

		String loginUrl = "https://open-api.platform.example/auth/login";
		String encodedPath = Uri.encode("/auth/login");

		String params = "app_id=YOUR_APP_ID&passwd=" + md5_pwd + "&phone="
				+ this.phone;

		String encodedParams = Uri.encode(params);
		String signBase = "POST" + '&' + encodedPath + '&' + encodedParams;
		String sign = Uri.encode(hmacSha1Sign("YOUR_APP_SECRET&", signBase));

		String requestUrl = loginUrl + "?app_id=YOUR_APP_ID" + "&passwd=" + md5_pwd
				+ "&phone=" + this.phone + "&sign=" + sign;

		httpRequest.request(requestUrl, HttpMethod.POST, "");

	}

	public void sendVerifyCode(String account) {
		com.dordario.tools.http.HttpRequest httpRequest = new com.dordario.tools.http.HttpRequest();

		String sendCodeUrl = "https://open-api.platform.example/auth/send_phone_verify_code";
		String encodedPath = Uri.encode("/auth/send_phone_verify_code");
		// Unlike login and register, this request sets no listener, so no event is dispatched for
		// its outcome.
		String params = "app_id=YOUR_APP_ID&phone=" + account;

		String encodedParams = Uri.encode(params);
		String signBase = "POST" + '&' + encodedPath + '&' + encodedParams;
		String sign = Uri.encode(hmacSha1Sign("YOUR_APP_SECRET&", signBase));

		String requestUrl = sendCodeUrl + "?app_id=YOUR_APP_ID&phone=" + account
				+ "&sign=" + sign;

		httpRequest.request(requestUrl, HttpMethod.POST, "");
	}

	// 登录
	public void login(String account, String password) {
		// The fields are set before loginAccount is called because it reads them instead of taking
		// parameters.
		this.phone = account;
		this.password = password;
		loginAccount();
	}

	// 注册
	public void register(String account, String password, String code) {
		this.phone = account;
		this.password = password;
		this.verifyCode = code;
		registerAccount();
	}
}
