/*
 * Holds the logged-in session in a lazily created singleton: the application context, current user
 * and force-login flag, next to static preference keys, the environment and the app id.
 * addUserInfo keeps a remembered-user list in preferences as a JSON array, with the newest user
 * first and one entry per matching id. init must run before loadUserList or getContext are used,
 * because the context stays null until then.
 */
package com.fentenix.openid.channel;

import android.content.Context;

import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.common.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 *用于管理登录用户信息。
 *
 */
public class SessionManager {

    protected static SessionManager instance;
    private Context context;
    private UserInfo userInfo;
    private boolean forceLogin;

    public static String lastUserKey = "last_user"; //记住上次登录的用户
    public static String userListKey = "user_list"; //store user list serialize json;

    /**
     * Set by IpayOpenidApi.initOpenId and stays 1 until then.
     */
    public static int environment = 1;
    
	public static String appId;
	
	public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null)
                    instance = new SessionManager();
            }
        }
        return instance;
    }

    /**
     * Serializes each user and writes the whole array under userListKey, replacing the previous
     * list. A user whose toJson fails is left out rather than aborting the save. It uses
     * PreferenceStore's no-argument constructor, unlike loadUserList.
     */
    public static void saveUserList(List<UserInfo> list){
        PreferenceStore ps = new PreferenceStore();
        JSONArray jsonArray = new JSONArray();
        for(UserInfo user: list){
            try {
                jsonArray.put(user.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ps.putString(userListKey,jsonArray.toString());
    }

	
	/**
	 * Keeps the application context rather than the activity, so the long-lived singleton does not
	 * hold a closed screen.
	 */
	public final void init(Context context) {
        this.context = context.getApplicationContext();
    }
	
	public final Context getContext() {
        return context;
    }
	
	public final void setUserInfo(UserInfo userInfo){
        this.userInfo = userInfo;
    }

    public final void setForceLogin(boolean forceLogin){
        this.forceLogin = forceLogin;
    }

    public final boolean isForceLogin(){
        return this.forceLogin;
    }

    public final UserInfo getUserInfo(){
        return this.userInfo;
    }
    /**
     * Removes the first saved entry with a matching id, then inserts the user at index 0, so a
     * returning user moves to the top. For example, saved [A, B] plus B gives [B, A]. The break
     * right after remove stops iterating over a list that has just been changed.
     */
    public final void addUserInfo(UserInfo user){
        List<UserInfo> userList = loadUserList();
        if(userList == null){
            userList = new ArrayList<UserInfo>();
        }
        for(UserInfo savedUser :userList){
            if(savedUser.getUserId() == user.getUserId()){
				userList.remove(savedUser);
				break;
            }
        }
        userList.add(0,user);

        saveUserList(userList);
    }
    public final List<UserInfo> loadUserList() {
        PreferenceStore ps = new PreferenceStore(this.context);
        String jsonString = ps.getString(userListKey, "");
        List<UserInfo> list = new ArrayList<UserInfo>();
        // A missing or empty stored string gives an empty list, never null. If one entry fails to
        // parse, the users read before it are kept and the rest are dropped.
        if(!jsonString.isEmpty()){
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for(int i = 0; i< jsonArray.length(); i++){
                    UserInfo userInfo = new UserInfo();
                    userInfo.fromJson(jsonArray.getJSONObject(i));
                    list.add(userInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
