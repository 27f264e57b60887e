/*
 * Eagerly created singleton holding the current settings and account; the login check reads the
 * account's game-center id.
 */
package com.beltetec.ydqgamelib.data;

public class AppData {

	private volatile static AppData instance = new AppData();
	private AppSettings settings = null;
	private AccountInfo account = null;

	// singleton
	private AppData() {
		this.initialize();
	}

	public static AppData getInstance() {
		return instance;
	}

	public static boolean isLoggedIn() {
		return AppData.getInstance().getAccount().hasGameCenterId();
	}

	private void initialize() {
		this.settings = new AppSettings();
		this.account = new AccountInfo();
	}

	public AppSettings getSettings() {
		return this.settings;
	}

	public AccountInfo getAccount() {
		return this.account;
	}

	/**
	 * Replaces the account rather than clearing it, so references taken earlier keep the old data.
	 */
	public void resetAccount() {
		this.account = new AccountInfo();
	}

}
