/*
 * Serializes one event with its session, group and optional key-value data as a single JSON line.
 */
package com.fentenix.openid.service.protocol;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fentenix.openid.apppaysystem.AppContext;

public class EventEntry {

	public String tag = "";
	public String eventId = "";
	public String extraInfo = "";
	public Map eventData = null;
	String groupId = "";
	/**
	 * A null eventId becomes ""; a null groupId stays null and drops the groupID key.
	 */
	public EventEntry(String eventId, String groupId, Map eventData) {
		if (eventId == null)
			eventId = "";
		this.eventId = eventId;
		this.eventData = eventData;
		this.groupId = groupId;
	}

	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("sessionId", AppContext.getSessionId());
			json.put("eventId", this.eventId);

			json.put("groupID", groupId);	
			// The timestamp is taken when toJson runs, not when the entry was built.
			json.put("occurTime", System.currentTimeMillis());

			if (eventData != null) {
				JSONObject dataJson = new JSONObject();
				for (Iterator iterator = eventData.entrySet().iterator(); iterator
						.hasNext();) {
					java.util.Map.Entry entry = (java.util.Map.Entry) iterator
							.next();
					// Map keys are cast, so each one must be a String.
					dataJson.put((String) entry.getKey(), entry.getValue());
				}
				json.put("eventData", dataJson);
			}
			// The trailing newline lets serialized events be concatenated one per line.
			return (new StringBuilder(String.valueOf(json.toString())))
					.append("\n").toString();

		} catch (JSONException e) {
			Log.e("EventEntry", "to jason fail why?", e);
		}
		return null;

	}
}
