/*
 * Holds five app descriptors as strings and serializes them into a flat JSONObject.
 */
package com.fentenix.openid.service.protocol;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    public String appName = "";
    public String packageName = "";
    public String appVersion = "";
    public String installationTime = "";
    public String storeId = "";
    /**
     * Arguments are stored as given, so a null replaces the empty-string default.
     */
    public AppInfo(String appName, String packageName, String appVersion, String installationTime, String storeId) {
        this.appName = appName;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.installationTime = installationTime;
        this.storeId = storeId;
    }

    /**
     * A null field makes put drop that key, so the key is absent from the result; null is returned
     * only if put throws.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appName", this.appName);
            json.put("packageName", this.packageName);
            json.put("appVersion", this.appVersion);
            json.put("installationTime", this.installationTime);
            json.put("storeId", this.storeId);
        } catch (JSONException e) {
            Log.e("AppInfo", "to jason fail why?", e);
            json = null;
        }

        return json;
    }
}
