/*
 * Runs on the UI thread to handle one payment event in IappayUI. The loading dialog is always
 * hidden; pay_success finishes the activity, and pay_error builds a NormalDialog whose return
 * button finishes it. pay_cancel and platform_pay_cancel only hide the loading dialog.
 */
package com.beltetec.gamesdk.fentenix;

import android.text.Html;

import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.gamesdk.windowview.NormalDialog;

class PayResultTask implements Runnable {
    final PayEventListener listener;
    private final String eventType;
    private final String message;

    PayResultTask(PayEventListener listener, String eventType, String message) {
        this.listener = listener;
        this.eventType = eventType;
        this.message = message;
    }

    @Override
    public void run() {
        this.listener.activity.loadingDialog.hide();
        if ("pay_success".equals(eventType)) {
            this.listener.activity.finish();
        } else if ("pay_error".equals(eventType)) {
            NormalDialog dialog = new NormalDialog(listener.activity);
            //设置标题
            dialog.setTitle("提示  ", ResourceUtils.getDrawableId("oacg_game_sdk_icon_fail", listener.activity));
            //设置提示内容
            dialog.setContent(Html.fromHtml("支付失败！<br />" + message));
            dialog.addButton("      返回      ", new ReturnClickListener(this, dialog), 0xFF19BF17);
        }
    }
}
