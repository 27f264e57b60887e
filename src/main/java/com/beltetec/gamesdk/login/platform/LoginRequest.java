/*
 * Second login step, shared by the login and register screens. setCredentials records the platform
 * identity and sends the inituser GET at once, so listeners must be added before calling it. The
 * HTTP callback turns the reply into one LoginEvent dispatched on this bus. The getters let the
 * success handler copy the identity into the stored account.
 */
package com.beltetec.gamesdk.login.platform;

import com.beltetec.gamesdk.data.ApiUrls;
import com.beltetec.gamesdk.login.LoginEvent;
import com.beltetec.lib.event.core.EventBus;
import com.beltetec.lib.event.core.EventListener;
import com.dordario.tools.http.HttpCallback;
import com.dordario.tools.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a platform account into the game server (inituser) and dispatches loginSuccess (game
 * center user id, token) or loginFailed with itself as the source.
 */
public class LoginRequest extends EventBus {
	private String username;
	private String password;
	private String extra;

	public void addEventListener(String name, EventListener listener) {
		addListener(name, listener);
	}

	/**
	 * Stores the platform id, platform open id and platform user name, then sends the request.
	 */
	public void setCredentials(String username, String password, String extra) {
		this.username = username;
		this.password = password;
		this.extra = extra;

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setListener(new HttpCallback() {
			@Override
			public void onStart(int id) {
			}

			@Override
			public void onProgress(int id, int bytesTransferred, int bytesTotal) {
			}

			@Override
			public void onSuccess(Object response, int id) {
				LoginEvent event;
				try {
					JSONObject json = new JSONObject(response.toString());
					// Only code 200 counts as success here; a reply without data throws
					// JSONException and becomes the server-data failure.
					if (json.optInt("code") == 200) {
						JSONObject data = json.getJSONObject("data");
						// optString yields an empty string when user_id or token is missing.
						event = LoginEvent.createSuccessEvent(data.optString("user_id"),
								data.optString("token"));
					} else {
						event = LoginEvent.createFailedEvent(json.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					event = LoginEvent.createFailedEvent("服务器数据异常！");
				}
				// Every parsed reply, good or bad, dispatches exactly one event.
				dispatchEvent(event);
			}

			@Override
			public void onFailure(int id) {
				dispatchEvent(LoginEvent.createFailedEvent("网络异常，请重新登陆！"));
			}
		});
		httpRequest.get(ApiUrls.buildInitUserUrl(username, password, extra));
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getExtra() {
		return extra;
	}
}
