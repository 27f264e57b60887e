/*
 * Singleton with two helpers: the screen size in pixels, read from the context's display metrics,
 * and a short toast.
 */
package com.dordario.tools.basetools;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * 基础工具：屏幕尺寸、提示消息
 */
public class BaseTools {
	private static final BaseTools instance = new BaseTools();

	public static BaseTools getInstance() {
		return instance;
	}

	/** 屏幕尺寸（像素） */
	public Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	public void showMessage(Context context, String msg) {
		// Toasts need a thread with a Looper, normally the UI thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
