/*
 * Reads and deletes accounts in the tagame table for the current settings token. The first
 * constructor pre-creates the database file directly, then creates a static helper that later
 * stores share. loadAccount copies rows into the shared AccountInfo and deleteGame removes that
 * token's rows; both report failure as false instead of throwing.
 */
package com.beltetec.ydqgamelib.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;

import java.io.File;

public class TaUserGameStore {
	private static TaUserGameDbHelper dbHelper = null;

	// __________________________________________________________________________
	// CONSTRUCTOR
	public TaUserGameStore(Context context) {
		this.openDatabase(context);
	}

	private void openDatabase(Context context) {
		if (dbHelper == null) {
			try {
				final String file = TaUserGameDbHelper.directory + TaUserGameDbHelper.fileName;
				// Any failure to pre-create the file is ignored, and the helper is created
				// regardless.
				SQLiteDatabase.openOrCreateDatabase(new File(file), null).close();
			} catch (Exception e) {

			}
			dbHelper = new TaUserGameDbHelper(context, TaUserGameDbHelper.fileName, null, 1);
		}
	}

	public Boolean loadAccount() {
		if (dbHelper == null)
			return false;

		synchronized (this) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = dbHelper.getReadableDatabase();
				cursor = db.query(TaUserGameDbHelper.tableName, null, "game_id =?",
						new String[] { AppData.getInstance().getSettings().getToken() }, null,
						null, "id asc");

				// Columns map channel_id to the platform id and user_id to the platform open id.
				int idx_channel_id = cursor.getColumnIndex("channel_id");
				int idx_gamecenter_user_id = cursor.getColumnIndex("gamecenter_user_id");
				int idx_user_name = cursor.getColumnIndex("user_name");
				int idx_user_id = cursor.getColumnIndex("user_id");
				cursor.moveToFirst();
				// Each row overwrites the account, so the last row wins; an empty result skips the
				// loop and returns false below.
				while (!cursor.isAfterLast()) {
					try {
						AccountInfo info = AppData.getInstance().getAccount();
						info.setPlatId(cursor.getString(idx_channel_id));
						info.setPlatOpenId(cursor.getString(idx_user_id));
						info.setPlatName(cursor.getString(idx_user_name));
						info.setGameCenterId(cursor.getString(idx_gamecenter_user_id));
					} catch (Exception e) {
						cursor.close();
						db.close();
						// A read error mid-loop returns false, though earlier rows may already
						// have changed the account.
						return false;
					}
					cursor.moveToNext();
				}
				if (cursor.getCount() > 0) {
					cursor.close();
					db.close();
					return true;
				}
				cursor.close();
				db.close();
				return false;

			} catch (Exception se) {

			}
			// Reached only when an exception escaped the try, for example while opening the
			// database.
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
			return false;
		}

	}

	public Boolean deleteGame() {
		if (dbHelper == null)
			return false;

		synchronized (this) {
			SQLiteDatabase db = null;

			try {
				db = dbHelper.getWritableDatabase();
				db.execSQL("delete from " + TaUserGameDbHelper.tableName + " where game_id = ?",
						new Object[] { AppData.getInstance().getSettings().getToken() });
				db.close();
				return true;
			} catch (Exception se) {
			}
			if (db != null)
				db.close();
			return false;
		}
	}
}
