/*
 * Holds the names of the four local storage subdirectories: images, database, downloads and
 * screenshots.
 */
package com.beltetec.ydqgamelib.tools;

/**
 * 本地存取数据目录设置
 * 
 */
public class AppDirectories {

	private static volatile AppDirectories instance = new AppDirectories();

	public static final String[] storageDirs = { "GameIMG", // 游戏图片目录
			"GameDB",// 数据库目录
			"Download", // 下载目录
			"GameScreenImg" };// 截屏目录

}
