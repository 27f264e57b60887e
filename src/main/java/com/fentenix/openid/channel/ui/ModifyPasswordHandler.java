/*
 * Handles password-change results on the modify-password screen, switching on arg1. On code 24 it
 * shows a toast, blanks the saved password of the matching user in the stored account list, saves
 * the list and returns to login. Code 36 shows the same toast and returns to login without
 * touching the list. Codes 25 and 37 only log events.
 */
package com.fentenix.openid.channel.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.protocol.CommonResponse;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;

import java.util.List;

final class ModifyPasswordHandler extends Handler {
	final ModifyPasswordActivity activity;

	public ModifyPasswordHandler(ModifyPasswordActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The cast and getResult run before the switch, so every message must carry a
		// CommonResponse.
		CommonResponse response = (CommonResponse) msg.obj;
		String s = response.getResult().message;
		switch (msg.arg1) {
		case 24:
			Statistics.logEvent("100029", null);
			Toast.makeText(activity.context,
					ResourceUtil.getStringId(activity.context, "ipay_openid_password_modify_success"), Toast.LENGTH_SHORT)
					.show();

			// 找到对应的UserInfo对象，清空密码信息
			List<UserInfo> userInfos = SessionManager.getInstance().loadUserList();
			if (null != userInfos) {
				for (int i = 0; i < userInfos.size(); i++) {
					UserInfo u = userInfos.get(i);
					// Matched by user id, not username; only the first match is changed.
					if (u.getUserId() == activity.currentUser.getUserId()) {
						u.setPassword("");
						userInfos.set(i, u);
						break;
					}
				}
				// Saved only when a list was loaded; a null list leaves storage unchanged.
				SessionManager.saveUserList(userInfos);
			}

			activity.returnToLogin();
			break;
		case 25:
			Statistics.logEvent("100030", null);
			break;
		case 36:
			Statistics.logEvent("100046", null);
			Toast.makeText(activity.context,
					ResourceUtil.getStringId(activity.context, "ipay_openid_password_modify_success"), Toast.LENGTH_SHORT)
					.show();
			activity.returnToLogin();
			break;
		case 37:
			Statistics.logEvent("100047", null);
			break;
		default:
			break;
		}
	}
}
