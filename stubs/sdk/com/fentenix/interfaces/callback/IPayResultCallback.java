// Stand-in for the FenteNix pay vendor SDK's result callback (billing SDK, not available here).
package com.fentenix.interfaces.callback;

public interface IPayResultCallback {

	/** resultCode 0 means paid; anything else means not paid. */
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
