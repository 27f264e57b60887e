// Stand-in for the Alipay pay SDK's com.alipay.sdk.app.PayTask (billing SDK, not available here).
// payV2 answers UNPAID (resultStatus "4000") unless a test's own call to answerWith("9000")
// makes it answer paid ("6001" = the user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	private static volatile String resultStatus = "4000";

	public static void answerWith(String status) {
		resultStatus = status;
	}

	/**
	 * Alipay's PayTask pays through this activity; this stub ignores it.
	 */
	public PayTask(Activity activity) {
	}

	/** Blocking; call off the main thread. */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		System.out.println("[Alipay] pay " + orderInfo + " -> " + resultStatus);
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", resultStatus);
		result.put("memo", "9000".equals(resultStatus) ? "" : "未支付");
		return result;
	}
}
