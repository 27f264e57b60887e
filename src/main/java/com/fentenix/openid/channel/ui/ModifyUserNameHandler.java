/*
 * Handles the result of a username change. On success it shows a toast and clears the stored
 * last-user entry. It moves the boolean kept under the old username to the new one, removes the
 * user from the saved account list by user id, clears the session user, and restarts at the login
 * screen. Failure only logs an event.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.protocol.CommonResponse;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;

import java.util.List;

final class ModifyUserNameHandler extends Handler {
	final ModifyUserNameActivity activity;

	public ModifyUserNameHandler(ModifyUserNameActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		CommonResponse response = (CommonResponse) message.obj;
		String s = response.getResult().message;
		switch (message.arg1) {
		case 40:
			Statistics.logEvent("100024", null);
			Toast.makeText(activity.context,
					ResourceUtil.getStringId(activity.context, "ipay_openid_username_modify_success"), Toast.LENGTH_SHORT).show();

			PreferenceStore pf = new PreferenceStore(activity.context);
			pf.putString(SessionManager.lastUserKey, null);// 清空上次登陆的用户信息
			// Without this copy, a per-username flag would be lost when the key changes from the
			// old name to the new one.
			pf.putBoolean(activity.newUsername, pf.getBoolean(activity.currentUser.getUsername()));// 把原用户名下保存的值存到新用户名下

			// 从帐号列表中删除对应的帐号
			List<UserInfo> userInfos = SessionManager.getInstance().loadUserList();
			if (null != userInfos) {
				for (int i = 0; i < userInfos.size(); i++) {
					UserInfo u = userInfos.get(i);
					if (u.getUserId() == activity.currentUser.getUserId()) {
						// Removing the entry keeps the old name out of the account switcher; only
						// the first entry with this id is removed.
						userInfos.remove(i);
						break;
					}
				}
				SessionManager.saveUserList(userInfos);
			}
			// The session user is cleared before login opens, so no previous identity is carried
			// over.
			SessionManager.getInstance().setUserInfo(null);
			Intent intent = new Intent(activity.context, LoginActivity.class);
			activity.context.startActivity(intent);
			activity.finish();
			break;
		case 41:
			Statistics.logEvent("100025", null);
			break;
		default:
			break;
		}
	}
}
