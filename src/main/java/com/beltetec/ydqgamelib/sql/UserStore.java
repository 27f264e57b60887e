/*
 * Keeps the current account for a game id in a SQLite table, reached through one helper shared by
 * all instances, and copies it to and from the account object held by AppData. The constructor
 * creates that helper once. loadUser, saveUser and clearUser each return false at once if there is
 * no helper, do their work inside a block locked on the store, and close every database and cursor
 * they opened before returning. Rows are keyed by game_id: loadUser and clearUser take it from the
 * settings, and saveUser takes it from its argument.
 */
package com.beltetec.ydqgamelib.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;

import java.io.File;

public class UserStore {
	/**
	 * Static, so every UserStore shares one helper; the first constructor call creates it and
	 * later calls reuse it.
	 */
	private static GameUserDbHelper dbHelper;
	
	public UserStore(Context context) {
		initDatabase(context);
	}
	
	private void initDatabase(Context context) {
		if (dbHelper == null){
			try {
				// Opening and closing the file at the helper's path creates the database file if
				// it is absent. Any failure is ignored, and the helper is still created.
				String file = GameUserDbHelper.directory + GameUserDbHelper.fileName;
				SQLiteDatabase.openOrCreateDatabase(new File(file), null).close();
			} catch (Exception e) {
			}
			dbHelper = new GameUserDbHelper(context, GameUserDbHelper.fileName, null, 1);
		}
	}
	
	
	/**
	* 获取用户，得到的用户信息保存在 appData 中
	*/
	public Boolean loadUser() {
		if (dbHelper == null) return false;
		SQLiteDatabase db = null;
		// The lock is the store instance, so it only orders calls made through the same UserStore.
		synchronized (this) {
			Cursor cursor = null;
			try {
				db = dbHelper.getReadableDatabase();
				// Rows for the configured game id, oldest id first.
				cursor = db.query(GameUserDbHelper.tableName , null, "game_id =?", new String[] { AppData.getInstance().getSettings().getGameId() }, null, null, "id asc");
				
				int channelIdCol 	= cursor.getColumnIndex("channel_id");
				int gamecenterIdCol = cursor.getColumnIndex("gamecenter_user_id");
				int userNameCol 	= cursor.getColumnIndex("user_name");
				int userIdCol		= cursor.getColumnIndex("user_id");
				
				cursor.moveToFirst();
				// Each row overwrites the same account object, so after the loop the account holds
				// the row with the highest id; for example, rows with id 3 and 7 leave the values
				// of id 7.
				while (!cursor.isAfterLast()) {
					try {
						AccountInfo account = AppData.getInstance().getAccount();
						account.setPlatId(cursor.getString(channelIdCol));
						account.setPlatOpenId(cursor.getString(userIdCol));
						account.setPlatName(cursor.getString(userNameCol));
						account.setGameCenterId(cursor.getString(gamecenterIdCol));
					} catch (Exception e) {
						cursor.close();
						db.close();
						return false;
					}
					cursor.moveToNext();
				}
				
				// Returns true only when at least one row was read; zero rows or any exception
				// falls through to the cleanup below and returns false.
				if (cursor.getCount() > 0) {
					cursor.close();
					db.close();
					return true;
				}
			} catch (Exception e) {
			}
			if (cursor != null){
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			return false;
		}
	}
	
	/**
	* 保存用户
	*/
	public Boolean saveUser(String gameID) {
		if (dbHelper == null) return false;
		SQLiteDatabase db_read = null;
		SQLiteDatabase db_write = null;
		synchronized (this) {
			Cursor cursor = null;
			try {
				// This query only checks whether a row already exists for gameID; its count
				// decides between insert and update.
				String sql = "select " + "id" + " from " + GameUserDbHelper.tableName+" where game_id =?";
				db_read = dbHelper.getReadableDatabase();
				cursor = db_read.rawQuery(sql, new String[] { gameID });
			} catch (Exception e) {
				if (db_write != null) {
					db_write.close();
				}
				if (db_read != null) {
					db_read.close();
				}
				if (cursor != null) {
					cursor.close();
				}
				return false;
			}

			try {
				db_write = dbHelper.getWritableDatabase();
				try {
					ContentValues cv = new ContentValues();
					// The values come from the shared account object, so fill it before calling.
					cv.put("user_id", AppData.getInstance().getAccount().getPlatOpenId());
					cv.put("channel_id", AppData.getInstance().getAccount().getPlatId());
					cv.put("gamecenter_user_id", AppData.getInstance().getAccount().getGameCenterId());
					cv.put("game_id", gameID);
					cv.put("user_name", AppData.getInstance().getAccount().getPlatName());
					// Inserts when no row matches; otherwise updates every row with this game_id,
					// so saving again does not add more rows.
					if (cursor != null && cursor.getCount() < 1) {
						// insert
						db_write.insert(GameUserDbHelper.tableName, null, cv);
						cv.clear();
					} else {
						String[] whereArgs = { gameID };
						// update
						db_read.update(GameUserDbHelper.tableName, cv, "game_id=?", whereArgs);
					}
					db_write.close();
					db_read.close();
					cursor.close();
				} catch (Exception e) {
					db_write.close();
					db_read.close();
					cursor.close();
					return false;
				}
			} catch (Exception e) {
				if (db_write != null) {
					db_write.close();
				}
				if (db_read != null) {
					db_read.close();
				}
				if (cursor != null) {
					cursor.close();
				}
				return false;
			}
		}
		return true;
	}
	
	/**
	* 清除用户
	*/
	public Boolean clearUser() {
		if (dbHelper == null) return false;
		SQLiteDatabase db_write = null;
		synchronized (this) {
			try {
				db_write = dbHelper.getWritableDatabase();
				// Removes every row for the configured game id, not only the latest one.
				db_write.execSQL("delete from " + GameUserDbHelper.tableName + " where game_id = ?", new Object[] { AppData.getInstance().getSettings().getGameId() });
				db_write.close();
			} catch (Exception e) {
				if (db_write != null) {
					db_write.close();
				}
				return false;
			}
		}
		return true;
	}
}
