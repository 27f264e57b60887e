/*
 * Entry point for the login SDK: a lazily created singleton that records the host activity and
 * environment, starts the event and log reporters, and opens either a saved-credential login or
 * the login screen. Callers pass a LoginResultCallback to loginOpenId or settingCenterOpenId. It
 * is stored in mLoginResultCallback, which LoginHandler calls once a credential login finishes.
 * The app id and force-login flag live in SessionManager statics, so the values from the latest
 * call apply to the whole process. getVoucher_AppId reads the user that SessionManager holds and
 * packs that user's voucher together with the app id.
 */
package com.fentenix.openid.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.openid.channel.account.LoginService;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.net.CommonParams;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.common.Logger;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.ui.LoginActivity;
import com.fentenix.openid.channel.ui.SettingCenterActivity;
import com.fentenix.openid.service.logs.LogReporter;
import com.fentenix.openid.service.protocol.AppInfo;
import com.fentenix.openid.service.protocol.DeviceInfo;
import com.fentenix.openid.service.protocol.RequestHeader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IpayOpenidApi {

	public static final String TAG = IpayOpenidApi.class.getSimpleName();
	// 账号登陆，返回状态, 0为成功，1为取消，2为失败,其他自定义状态
	public static  final int LOGIN_SUCCESS = 0;
	public static  final int LOGIN_CANCEL = 1;
	public static final int LOGIN_FAIL = 2;
	public static final int LOGIN_ING = 3;
	public static final int LOGIN_FAIL_DEFAULT = 999;
	
	public static String mToken = "";
	public static String mUserID = "";
	public static String mUserName;
	public static int mRegType = 2;
	
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static IpayOpenidApi accountApi = null;

	/**
	 * Callback for the most recent login or setting-center call. Each call replaces it, and
	 * LoginHandler reads it when a credential login ends, so results go to whichever callback was
	 * stored last.
	 */
	public LoginResultCallback mLoginResultCallback;

	private IpayOpenidApi() {
	}

	/**
	 * Checks once without the lock and again inside it, so two threads racing on the first call
	 * create only one instance.
	 */
	public static IpayOpenidApi getInstance() {
		if (accountApi == null) {
			synchronized (IpayOpenidApi.class) {
				if (accountApi == null) {
					accountApi = new IpayOpenidApi();
				}
			}
		}
		return accountApi;
	}

	/**
	 * Run this before logging in. It gives SessionManager an application context, which
	 * RequestTask's connectivity check needs, and it sets up the log reporter. pEnv goes into
	 * SessionManager.environment, and location collection is switched off before statistics start.
	 */
	public void initOpenId(Activity pActivity, int pEnv, final String app_id) {
		SessionManager.getInstance().init(pActivity);
		SessionManager.environment = pEnv;
		DeviceInfo.setLocationEnabled(false);
		statisticsInit(pActivity,app_id);
		Statistics.logEvent("100001",null);
	}

	//用于判断是否跳出登录页面
	public void loginOpenId(Activity pActivity,final String app_id, boolean pForceLogin, LoginResultCallback loginCallback) {
		// Without a callback there is nothing to report to, so the call only logs and returns.
		if(loginCallback == null){
			Logger.logError(TAG,"mLoginResultCallback is null ");
			return;
		}
		if(pActivity == null){
			Logger.logError(TAG,"Activity is null ");
			loginCallback.onLoginResult(LOGIN_FAIL, "Activity is null");
			return;
		}
		// A null app id is reported both as a toast and as a LOGIN_FAIL result. An empty string
		// passes this check.
		if (app_id == null) {
			Toast.makeText(pActivity, "loginOpenId -- app_id is null ",
					Toast.LENGTH_SHORT).show();
			loginCallback.onLoginResult(LOGIN_FAIL, "loginOpenId -- app_id is null");
			return;
		}
		// Stored only after validation, so a rejected call leaves the previous callback in place.
		mLoginResultCallback = loginCallback;

		// init runs again here, so the session context is set even if initOpenId was never called.
		SessionManager.getInstance().init(pActivity);
		SessionManager.getInstance().setForceLogin(pForceLogin);
		SessionManager.appId = app_id;
		PreferenceStore ps = new PreferenceStore(pActivity);
		// If a last-user JSON is saved, a credential login can be tried. The empty default means
		// no user was remembered, and the login screen opens instead.
		String jsonString = ps.getString(SessionManager.lastUserKey, "");

		if (!TextUtils.isEmpty(jsonString)) {
			loginByCertificate(pActivity,jsonString,pForceLogin);
		} else {
			Intent intent = new Intent();
			intent.setClass(pActivity, LoginActivity.class);
			pActivity.startActivity(intent);
		}
		// The force flag is logged as "true" or "false" for every call that passed validation,
		// whichever path was taken.
		Map m = new HashMap();
		m.put("OpenIsForceLogin", pForceLogin+"");
		Statistics.logEvent("100002", m);
	}

	/**
	 * Stores the callback and app id the same way loginOpenId does, then opens the setting center.
	 * No arguments are checked, and the saved user is not looked at.
	 */
	public void settingCenterOpenId(Activity pActivity, final String app_id,LoginResultCallback loginCallback){
		mLoginResultCallback = loginCallback;

		SessionManager.getInstance().init(pActivity);
		SessionManager.appId = app_id;

		Intent intent = new Intent();
		intent.setClass(pActivity, SettingCenterActivity.class);
		pActivity.startActivity(intent);

		Statistics.logEvent("100003", null);
	}

	/**
	 * Returns an object with keys Voucher and appid only when the session has a user with a
	 * voucher and an app id has been set. Otherwise it shows the login notice toast, if an
	 * activity was given, and returns null. A null activity is only logged; the method carries on.
	 */
	public JSONObject getVoucher_AppId(Activity pActivity){
		JSONObject jsonObj = null;
		if(pActivity == null){
			Logger.logError(TAG,"activity is null");
		}

		UserInfo userInfo = SessionManager.getInstance().getUserInfo();
		if(userInfo != null && userInfo.getVoucher() != null && SessionManager.appId != null){
		try {
			jsonObj = new JSONObject();
			jsonObj.put("Voucher",userInfo.getVoucher());
			jsonObj.put("appid",SessionManager.appId);
			return jsonObj;
		} catch (JSONException e) {
			Toast.makeText(pActivity,"throw JSONException",Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			jsonObj = null;
		}
		}else if(pActivity != null){
			Toast.makeText(pActivity,ResourceUtil.getStringId(pActivity, "ipay_openid_login_notice"),Toast.LENGTH_SHORT).show();;
		}
		return jsonObj;
	}

	/**
	 * Builds a request header from CommonParams, with a fixed "999" field and the device type name
	 * from transDeviceType. It reads the app's name, package, version and install time from the
	 * package manager, then hands both to LogReporter. If the package lookup fails, appInfo stays
	 * null and is passed on as null.
	 */
	public void statisticsInit(Context context,String app_id){
		PackageManager p = context.getPackageManager();
		RequestHeader requestHeader = new RequestHeader(CommonParams.sdkVersion,
				CommonParams.appVersion,"999",app_id,transDeviceType(CommonParams.deviceType)+"", CommonParams.platId);

		AppInfo appInfo = null;
		try {
			ApplicationInfo applicationInfo = p.getApplicationInfo(context.getPackageName(),
					0);
			PackageInfo packageInfo = p.getPackageInfo(context.getPackageName(),
					0);
			String firstInstaller = "";
			// firstInstallTime exists only on releases after FROYO. On older ones the field stays
			// an empty string.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				firstInstaller = packageInfo.firstInstallTime+"";
			}
			appInfo = new AppInfo(applicationInfo.name,applicationInfo.packageName, packageInfo.versionName,firstInstaller,"");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		LogReporter.init(context, null, requestHeader ,appInfo, new com.fentenix.openid.service.protocol.UserInfo());
	}


	/**
	 * Parses the saved JSON into a UserInfo and sends a LoginRequest with type 2, the session app
	 * id, the login name and the stored certificate. The LoginHandler passed to LoginService
	 * handles the outcome. It is created on the calling thread, so its messages are handled on
	 * that thread's looper.
	 */
	private void loginByCertificate(final Activity activity,final String certifJson,boolean forceLogin){
		try {
			JSONObject certificate = new JSONObject(certifJson);
			final UserInfo userInfo = new UserInfo();
			userInfo.fromJson(certificate);
			LoginRequest loginRequest = new LoginRequest(2,SessionManager.appId,userInfo.getLoginName(),userInfo.getCertificate());

			LoginService.getInstance().login(activity,loginRequest,new LoginHandler(IpayOpenidApi.this,userInfo,activity));

		} catch (JSONException e) {
			e.printStackTrace();
			// 保存的登录凭证无法解析时，同无保存用户一样打开登录页面
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
	}

	/**
	 * Maps the numeric type to a name. 300 gives tablet and 200 gives tv. Any other value,
	 * including the default 100, gives phone.
	 */
	private static String transDeviceType(int deviceType){
		if(deviceType == 300){
			return "tablet";
		}else if(deviceType == 200){
			return "tv";
		}else{
			return "phone";
		}
	}

}
