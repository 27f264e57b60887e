/*
 * Callbacks for login with user and session ids, for login cancel and for logout.
 */
package com.beltetec.gamesdk.login;

public interface LoginListener {

	void onLogin(String usrid,String session_id);

	void onLoginCancel();

	void onLogout();

}
