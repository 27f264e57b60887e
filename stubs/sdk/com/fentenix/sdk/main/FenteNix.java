// Stand-in for the FenteNix pay vendor SDK (billing SDK, not available here). It answers UNPAID
// (result code 1) unless a test's own call to setPaid(true) makes it answer paid (result code 0).
// The answer is posted to the main looper, as the vendor's pay screen would return it.
package com.fentenix.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fentenix.interfaces.callback.IPayResultCallback;

public class FenteNix {

	private static volatile boolean paid = false;
	private static String appId;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void init(Activity activity, int orientation, String id) {
		appId = id;
	}

	public static void startPay(Activity activity, final String payInfo, final IPayResultCallback callback) {
		final boolean answerPaid = paid && appId != null;
		System.out.println("[FenteNix] startPay " + payInfo + " -> " + (answerPaid ? "paid" : "unpaid"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answerPaid) {
					callback.onPayResult(0, payInfo, "支付成功");
				} else {
					callback.onPayResult(1, null, "未支付");
				}
			}
		});
	}
}
