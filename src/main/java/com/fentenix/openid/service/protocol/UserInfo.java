/*
 * Nothing in this class assigns its six private fields after their empty-string initializers, so
 * toJson emits six keys with empty values, or null on any exception.
 */
package com.fentenix.openid.service.protocol;

import android.util.Log;

import org.json.JSONObject;

public class UserInfo {
	private String userId = "";
	private String age = "";
	private String gender = "";
	private String level = "";
	private String role = "";
	private String server = "";

	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("userId", this.userId);
			json.put("age", this.age);
			json.put("gender", this.gender);
			json.put("level", this.level);
			json.put("role", this.role);
			json.put("server", this.server);
		} catch (Exception e) {
			Log.e("UserInfo", "to jason fail why?", e);
			json = null;
		}
		return json;
	}
}
