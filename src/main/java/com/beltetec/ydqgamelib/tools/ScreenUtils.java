/*
 * Screen helpers reached through one shared instance: screen width and height with fallbacks,
 * dp-to-pixel conversion, setting a view's height, and clipboard copying. Width and height are
 * read from BaseTools on the first call and kept in the instance, so each later call returns the
 * stored value without asking again.
 */
package com.beltetec.ydqgamelib.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.dordario.tools.basetools.BaseTools;

/**
 * 屏幕相关工具
 */
public class ScreenUtils {
	private int screenWidth = 0;
	private int screenHeight = 0;

	public static ScreenUtils instance = new ScreenUtils();

	public static ScreenUtils getInstance() {
		if (instance == null) {
			instance = new ScreenUtils();
		}
		return instance;
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth(Context context) {
		// A positive stored value is returned as is. When reading fails or gives 0 or less, 1080
		// is used and stored instead.
		if (screenWidth > 0) {
			return screenWidth;
		}
		try {
			Point size = BaseTools.getInstance().getScreenSize(context);
			screenWidth = size.x; // 屏幕宽
		} catch (Exception e) {
			screenWidth = 1080;
		}
		if (screenWidth < 1) {
			screenWidth = 1080;
		}
		return screenWidth;
	}

	/**
	 * 把dp转成px
	 */
	public int dpToPx(Context context, float dpValue) {
		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 gives
		// 26.25 + 0.5 = 26.75, which becomes 26.
		return (int) (dpValue * metrics.density + 0.5f);
	}

	/**
	 * 设置控件高
	 */
	public void setViewHeight(View view, int height) {
		if (view != null) {
			try {
				// Failures here, such as a view that has no layout params yet, are only printed,
				// and the height stays as it was.
				ViewGroup.LayoutParams p = view.getLayoutParams();
				p.height = height;
				view.setLayoutParams(p);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 复制字符到剪切板
	 */
	public void copyToClipboard(String text, Context context) {
		((Activity) context).runOnUiThread(new ClipboardCopier(this, context, text));
	}

	/**
	 * 获取屏幕高度
	 */
	public int getScreenHeight(Context context) {
		if (screenHeight > 0) {
			return screenHeight;
		}
		try {
			Point size = BaseTools.getInstance().getScreenSize(context);
			screenHeight = size.y; // 屏幕高
		} catch (Exception e) {
			screenHeight = 1920;
		}
		// Same fallback as the width, using 1920.
		if (screenHeight < 1) {
			screenHeight = 1920;
		}
		return screenHeight;
	}

}
