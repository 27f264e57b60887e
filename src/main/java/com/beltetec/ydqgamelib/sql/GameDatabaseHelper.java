/*
 * Opens the game-list SQLite database at a fixed path under the shared storage base directory and
 * creates its single table on first use; it is version 1 with no upgrade steps.
 */
package com.beltetec.ydqgamelib.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordario.tools.file.GameCenterStorage;

import java.io.File;

public class GameDatabaseHelper extends SQLiteOpenHelper {

	public static final String tableName = "ydq_gamelist";
	/**
	 * Computed once at class load, so the base directory must be resolvable by then.
	 */
	public static final String DB_PATH = GameCenterStorage.getInstance().getBaseDirectory()
			+ "GameDB" + File.separator + "ydq_game.db";

	public GameDatabaseHelper(Context context) {
		super(context, DB_PATH, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(String.format(
				"create table if not exists %s (id integer primary key,"
						+ "plat_openid varchar,plat_id varchar,"
						+ "game_centerid varchar,game_id varchar,plat_name varchar)",
				tableName));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns true only when the file could be opened or created; any exception is swallowed and
	 * yields false.
	 */
	public boolean ensureDatabaseExists() {
		// opens the database file directly so that it is created if missing
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(new File(DB_PATH), null);
		} catch (Exception e) {
		}
		if (db != null)
			db.close();
		return db != null;
	}

}
