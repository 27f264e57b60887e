package com.beltetec.ydqgamelib.data;

/**
 * 基础设置信息	
 *
 */
public class AppSettings {
	
	/**
	 * Plain holder for the enabled and pending flags and the token, which other stores use as the
	 * game id key.
	 */
	private boolean enabled = true;
	private boolean pending = false;
	private String token = null;
	
	public String getToken() {
		return this.token;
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
