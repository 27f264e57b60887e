/*
 * Applies one payment result on the UI thread after hiding the loading dialog for every type.
 */
package com.beltetec.gamesdk.pay;

import android.text.Html;

import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.gamesdk.windowview.NormalDialog;

class PayResultRunnable implements Runnable {

	final PayEventListener listener;
	private final String type;
	private final String message;

	PayResultRunnable(PayEventListener listener, String type, String message) {

		this.listener = listener;
		this.type = type;
		this.message = message;
	}

	@Override
	public void run() {
		listener.payUI.loadingDialog.hide();
		// Other types, such as pay_cancel or platform_pay_cancel, only hide the loading dialog and
		// keep PayUI open.
		if ("pay_success".equals(this.type)) {
			this.listener.payUI.finish();

		} else if ("pay_error".equals(this.type)) {
			NormalDialog dialog = new NormalDialog(listener.payUI); 
			dialog.setTitle("提示  ", ResourceUtils.getDrawableId("oacg_game_sdk_icon_fail", listener.payUI));
			// The message is parsed as HTML after a line break; for a rejected order it is the raw
			// server response.
			dialog.setContent(Html.fromHtml("支付失败！<br />"+message));
			
			
			dialog.addButton("      返回      ", new ReturnClickListener(this, dialog), -15089897);
		}
	}
}
