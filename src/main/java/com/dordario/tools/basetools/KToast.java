/*
 * Singleton that shows a short toast; it behaves the same as ToastUtils and CommonUtils.showToast.
 */
package com.dordario.tools.basetools;

import android.content.Context;
import android.widget.Toast;

public class KToast {
	private static final KToast instance = new KToast();

	public static KToast getInstance() {
		return instance;
	}

	public void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
