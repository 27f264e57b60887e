/*
 * Mutable app settings: enabled, pending, auto-login and landscape flags, plus one string that
 * serves as both token and game id.
 */
package com.beltetec.ydqgamelib.data;

/**
 * 基础设置信息	
 *
 */
public class AppSettings {
	
	private boolean enabled = true;
	private boolean pending = false;
	/**
	 * Null until setToken or setGameId is called; the token, game id and game info getters all
	 * read this field.
	 */
	private String token = null;
	private boolean autoLogin = true;
	private boolean landscape = false;
	
	public String getToken() {
		return this.token;
	}

	/** The game id is the token: one value under every name. */
	public String getGameId() {
		return this.token;
	}

	public String getGameInfo() {
		return this.token;
	}

	/**
	 * Overwrites the token, since game id and token share one field.
	 */
	public void setGameId(String gameId) {
		this.token = gameId;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isLandscape() {
		return landscape;
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public void setPending(boolean pending) {
		this.pending = pending;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	

	public boolean isPending() {
		return pending;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
}
