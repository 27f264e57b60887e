/*
 * Builds the GameCenter directory path under external storage.
 */
package com.dordario.tools.file;

import android.os.Environment;

import java.io.File;

/**
 * 游戏中心在外部存储上的目录（绝对路径，以分隔符结尾）。
 */
public class GameCenterStorage {
	private static final GameCenterStorage instance = new GameCenterStorage();

	public static GameCenterStorage getInstance() {
		return instance;
	}

	/** 返回基目录，并建好它和其中的 GameDB 目录 */
	public String getBaseDirectory() {
		File base = new File(Environment.getExternalStorageDirectory(), "GameCenter");
		// mkdirs also creates GameCenter itself and runs on every call; its result is ignored, so
		// the path is returned even when creation failed.
		new File(base, "GameDB").mkdirs();
		return base.getAbsolutePath() + File.separator;
	}
}
