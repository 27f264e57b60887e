package com.dordario.tools.basetools;

import android.content.Context;
import android.widget.Toast;

/**
 * Singleton that shows a short toast with the given text, the same as KToast.show.
 */
public class ToastUtils {
	private static final ToastUtils instance = new ToastUtils();

	public static ToastUtils getInstance() {
		return instance;
	}

	public void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
