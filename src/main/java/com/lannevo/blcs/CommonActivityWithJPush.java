/*
 * Base activity whose entry points only log their own names through Print under the Unity tag.
 * getManifestMeta reads a string from the app's manifest meta-data.
 */
package com.lannevo.blcs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The game's activity: Unity calls Init, Login, LoginOut and Pay on it; subclasses do the SDK work.
 */
public class CommonActivityWithJPush extends Activity {

	/**
	 * Also the tag the login tests read back from the log.
	 */
	public static final String TAG = "Unity";

	public String getManifestMeta(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void Print(String message) {
		Log.i(TAG, message);
	}

	public void Init() {
		Print("Init");
	}

	public void Login() {
		Print("Login");
	}

	public void LoginOut() {
		Print("LoginOut");
	}

	public void Pay(String value) {
		Print("Pay " + value);
	}
}
