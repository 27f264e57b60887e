/*
 * Opens the tagame SQLite database in the tgdb folder of a second storage helper and creates its
 * account table on first use.
 */
package com.beltetec.ydqgamelib.sql;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordario.tools.file.TgGameStorage;

import java.io.File;

public class TaUserGameDbHelper extends SQLiteOpenHelper {

	/**
	 * Resolved once at class load, with a separator appended so the file name can be joined
	 * directly.
	 */
	@SuppressLint("SdCardPath")
	public static String directory = TgGameStorage.getInstance().getFilePath("tgdb")
			+ File.separator;
	public static String tableName = "tagame";
	public static String fileName = "tausergame.db";

	public TaUserGameDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, directory + fileName, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Same schema as the user table.
		db.execSQL("create table if not exists "
				+ tableName
				+ "(id integer primary key,user_id varchar,channel_id varchar,gamecenter_user_id varchar,game_id varchar,user_name varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
