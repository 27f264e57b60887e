/*
 * Facade over three stores; init must run before saving or restoring, since the store fields start
 * null. restoreGame tries the game-list table first, then the user store, then the tagame table.
 * When a fallback succeeds, its account is written to the game list and the source record is
 * cleared.
 */
package com.beltetec.ydqgamelib.sql;

import android.content.Context;

import com.beltetec.ydqgamelib.data.AppData;

public class GameStorage {

	private volatile static GameStorage instance = new GameStorage();

	private UserStore gameUser = null;
	private GameListStore gameList = null;
	private TaUserGameStore taGame = null;

	public static GameStorage getInstance() {
		return instance;
	}

	public Boolean saveGame(String game_id) {
		synchronized (this) {
			try {
				this.gameUser.saveUser(game_id);
				// Any exception from either store is swallowed and reported as false.
				if (!this.gameList.upsertGame(game_id))
					return false;
				return true;
			}catch(Exception e){		
			}
			return false;
		}
	}

	public void init(Context context) {
		this.gameList = new GameListStore(context);
		this.gameUser = new UserStore(context);
		this.taGame = new TaUserGameStore(context);
	}

	public Boolean restoreGame() {
		synchronized (this) {
			if (!this.gameList.restoreAccount()) {
				if (!this.gameUser.loadUser()) {
					if (!this.taGame.loadAccount()) {
						return false;
					} else {
						this.gameList.upsertGame(AppData.getInstance().getSettings().getToken());
						this.taGame.deleteGame();
					}
				} else {
					this.gameList.upsertGame(AppData.getInstance().getSettings().getToken());
					this.gameUser.clearUser();
				}
			}
			return true;
		}
	}
}
