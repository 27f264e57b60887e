/*
 * Builds the body of request command 51 with the bind type, user id, password, bind id and SMS
 * code under the Body key. BaseRequest.buildRequest wraps and encrypts it.
 */
package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 绑定请求
 * @see {@link BaseRequest}
 *
 */
public final class BindRequest extends BaseRequest {
	Integer bindType;
	Integer userId;
	String password;
	String bindId;
	String smsCode;

	public BindRequest(Integer bindType, int userId, String password,
                       String bindId, String smsCode) {
		super();
		helper.cmdId = 51;
		this.bindType = bindType;
		this.userId = userId;
		this.password = password;
		this.bindId = bindId;
		this.smsCode = smsCode;
	}

	@Override
	protected final JSONObject buildBody(JSONObject parent) {
		if (parent == null) {
			return null;
		}

		JSONObject body = new JSONObject();

		try {
			body.put("BindType", bindType);
			body.put("UserID", userId);
			body.put("PassWord", password);
			body.put("BindID", bindId);
			body.put("SmsCode", smsCode);
			// A JSONException is only printed, and parent is returned even if the body was not
			// attached.
			parent.put(bodyKey, body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return parent;
	}

}
