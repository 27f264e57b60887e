/*
 * Saves and restores the current account against game ids in the game-list table. One static
 * helper is shared by every store and is created on the first constructor call from the
 * application context. upsertGame copies the current AccountInfo into the row for a game id,
 * inserting or updating; restoreAccount loads the row for the current token back into AccountInfo.
 */
package com.beltetec.ydqgamelib.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;

public class GameListStore {

	private static GameDatabaseHelper dbHelper = null;

	// __________________________________________________________________________
	// CONSTRUCTOR
	public GameListStore(Context context) {
		this.initDatabase(context);
	}

	private void initDatabase(Context context) {
		// Later constructors reuse the first helper, whatever context they pass.
		if (dbHelper == null) {
			dbHelper = new GameDatabaseHelper(context.getApplicationContext());
			dbHelper.ensureDatabaseExists();
		}
	}

	public Boolean upsertGame(String game_id) {
		if (dbHelper == null)
			return false;

		synchronized (this) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				// insert a row for this game, or update the existing one
				String sqlstr = String.format("select id from %s where game_id =?",
						GameDatabaseHelper.tableName);
				db = dbHelper.getWritableDatabase();
				cursor = db.rawQuery(sqlstr, new String[] { game_id });
				ContentValues values = new ContentValues();
				AccountInfo info = AppData.getInstance().getAccount();
				values.put("game_id", game_id);
				values.put("plat_openid", info.getPlatOpenId());
				values.put("plat_id", info.getPlatId());
				values.put("game_centerid", info.getGameCenterId());
				values.put("plat_name", info.getPlatName());

				// No matching row means insert; otherwise every row with this game id is updated
				// with the same values.
				if (cursor != null && cursor.getCount() < 1) {
					db.insert(GameDatabaseHelper.tableName, null, values);
				} else {
					db.update(GameDatabaseHelper.tableName, values,
							"game_id=?", new String[] { game_id });
				}

				values.clear();

				return true;
			} finally {
				if (db != null)
					db.close();
				if (cursor != null)
					cursor.close();
			}
		}

	}

	public boolean restoreAccount() {
		if (dbHelper == null)
			return false;
		synchronized (this) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			boolean result = false;
			try {

				// The query is keyed on the settings token, which acts as the game id.
				db = dbHelper.getReadableDatabase();
				cursor = db.query(
						GameDatabaseHelper.tableName,
						null,
						"game_id =?",
						new String[] { AppData.getInstance().getSettings()
								.getToken() }, null, null, "id asc");

				// Rows are read in ascending id order and each overwrites the account, so the last
				// row's values win; for example, rows with id 1 and id 2 leave id 2's values.
				if (cursor.getCount() != 0) {
					int idx_plat_openId = cursor.getColumnIndex("plat_openid");
					int idx_plat_id = cursor.getColumnIndex("plat_id");
					int idx_game_centerid = cursor
							.getColumnIndex("game_centerid");
					int idx_plat_name = cursor.getColumnIndex("plat_name");

					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						AccountInfo info = AppData.getInstance().getAccount();
						info.setPlatId(cursor.getString(idx_plat_id));
						info.setPlatOpenId(cursor.getString(idx_plat_openId));
						info.setPlatName(cursor.getString(idx_plat_name));
						info.setGameCenterId(cursor
								.getString(idx_game_centerid));
						cursor.moveToNext();
					}
					result = true;
				}
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			return result;
		}
	}

}
