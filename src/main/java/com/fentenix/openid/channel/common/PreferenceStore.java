/*
 * Reads and writes string and boolean values in the private shared-preferences file pay_default,
 * committing each write at once. The no-argument constructor takes its context from
 * SessionManager.
 */
package com.fentenix.openid.channel.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.openid.channel.SessionManager;

public final class PreferenceStore {

	private Context context;

	private SharedPreferences prefs;

	private SharedPreferences.Editor editor;

	public PreferenceStore() {
		initPrefs(SessionManager.getInstance().getContext());
	}

	public PreferenceStore(Context context) {
		initPrefs(context);
	}

	private void initPrefs(Context c) {
		this.context = c;
		prefs = context.getSharedPreferences(
				"pay_default", Context.MODE_PRIVATE);
		// One editor is kept for the store's lifetime and reused by every put method.
		editor = prefs.edit();
	}

	public final void putString(String key, String value) {
		editor.putString(key, value);
		// commit() writes synchronously on the calling thread before returning.
		editor.commit();
	}

	public final void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public final boolean getBoolean(String key) {
		boolean value = false;
		try {
			value = prefs.getBoolean(key, false);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return value;
	}

	public final String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	/** 该用户是否已绑定手机(绑定界面按用户名保存的标记) */
	public final boolean isPhoneBound(String loginName) {
		// The login name itself is used as the preference key.
		return getBoolean(loginName);
	}

}
