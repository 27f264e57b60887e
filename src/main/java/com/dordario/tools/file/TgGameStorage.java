/*
 * Gives the absolute path of a named directory directly under external storage and creates it on
 * each call; the mkdirs result is ignored, so a path is returned even when creation failed.
 */
package com.dordario.tools.file;

import android.os.Environment;

import java.io.File;

/**
 * 旧版数据在外部存储上的目录。
 */
public class TgGameStorage {
	private static final TgGameStorage instance = new TgGameStorage();

	public static TgGameStorage getInstance() {
		return instance;
	}

	/** 返回 name 子目录的绝对路径（不带结尾分隔符），并建好它 */
	public String getFilePath(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
