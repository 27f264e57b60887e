/*
 * Holds the signed-in platform account's identifiers and name, each starting as an empty string;
 * an empty game-center id means not logged in.
 */
package com.beltetec.ydqgamelib.data;

public class AccountInfo {
	// 账号id
	private String platOpenId = "";
	// 平台id
	private String platId="";
	// 平台用户名
	private String platName = "";
	// 登录后获得的用户id
	private String gameCenterId= "";

	public void setPlatOpenId(String platOpenId) {
		this.platOpenId = platOpenId;
	}
	/**
	 * A null game-center id also counts as present, since only the empty string is checked.
	 */
	public boolean hasGameCenterId() {
		return !"".equals(this.gameCenterId);
	}

	public String getPlatOpenId() {
		return this.platOpenId;
	}

	public void setPlatId(String platId) {
		this.platId= platId;
	}

	public String getPlatId() {
		return this.platId;
	}

	public void setPlatName(String platName) {
		this.platName = platName;
	}

	public String getPlatName() {
		return this.platName;
	}

	public void setGameCenterId(String userId) {
		this.gameCenterId= userId;
	}

	public String getGameCenterId() {
		return this.gameCenterId;
	}
}
