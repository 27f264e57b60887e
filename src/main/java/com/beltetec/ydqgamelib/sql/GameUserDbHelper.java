/*
 * Opens the user SQLite database at a fixed path under the shared storage base directory and
 * creates its user table on first use.
 */
package com.beltetec.ydqgamelib.sql;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordario.tools.file.GameCenterStorage;

public class GameUserDbHelper extends SQLiteOpenHelper {

	public static String tableName = "gameuserid";
	@SuppressLint("SdCardPath")
	public static String directory = GameCenterStorage.getInstance().getBaseDirectory();
	public static String fileName = "GameUser1.db";

	public GameUserDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The path is built from the static directory and file name, so those statics must hold
		// their values before construction.
		super(context, directory + fileName, factory, version);
	}

	// create sqlite db and table
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns hold the account fields under other names: user id, channel id, game-center id,
		// game id and user name.
		db.execSQL("create table if not exists "
				+ tableName
				+ "(id integer primary key,user_id varchar,channel_id varchar,gamecenter_user_id varchar,game_id varchar,user_name varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
