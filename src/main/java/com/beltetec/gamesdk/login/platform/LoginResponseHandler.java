/*
 * Converts the HTTP reply to a login request into a PlatformLoginEvent dispatched on the owning
 * AccountApi, which passes it to the listeners registered there. The body goes through
 * CommonUtils.processResponse and is parsed as JSON. Code 0 produces a success event with open_id
 * and nick, and any other code produces a failed event carrying msg. A JSON parse error or a
 * transport failure produces a failed event with a fixed message.
 */
package com.beltetec.gamesdk.login.platform;

import com.dordario.tools.http.HttpCallback;
import com.beltetec.gamesdk.login.PlatformLoginEvent;
import com.beltetec.gamesdk.tools.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements HttpCallback {
	final AccountApi owner;

	LoginResponseHandler(final AccountApi owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(int id) {

	}

	@Override
	public void onProgress(int id, int bytesTransferred, int bytesTotal) {

	}

	@Override
	public void onSuccess(Object response, int id) {
		PlatformLoginEvent event = null;
		try {
			JSONObject jsonObject = new JSONObject(
					CommonUtils.processResponse(response.toString()));
			// optInt gives 0 when code is missing or not numeric, so such a reply counts as a
			// success.
			int code = jsonObject.optInt("code");

			if (code != 0) {

				String msg = jsonObject.optString("msg");

				event = PlatformLoginEvent.createFailedEvent("1001", msg);
				this.owner.dispatchEvent(event);

			} else {

				event = PlatformLoginEvent.createSuccessEvent("1001",
						jsonObject.optString("open_id"),
						jsonObject.optString("nick"));
				owner.dispatchEvent(event);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			event = PlatformLoginEvent.createFailedEvent("1001", "服务器数据异常！");
			this.owner.dispatchEvent(event);
		}
	}

	@Override
	public void onFailure(int id) {
		PlatformLoginEvent event = PlatformLoginEvent.createFailedEvent("1001",
				"网络异常，请重新登陆！");
		this.owner.dispatchEvent(event);
	}

}
