/*
 * Turns the payment SDK's result into bus events. Result code 0 shows a success toast and sends
 * pay_success carrying the order's cpTradeNo. Every other code sends pay_error with an empty
 * message, so the failure dialog shows only its fixed headline.
 */
package com.beltetec.gamesdk.fentenix;

import android.widget.Toast;

import com.fentenix.interfaces.callback.IPayResultCallback;
import com.beltetec.gamesdk.pay.PayEvent;
import com.beltetec.lib.event.utils.GlobalEventBus;

class PayResultCallback implements IPayResultCallback {
    final IappayTask task;

    PayResultCallback(IappayTask task) {
        this.task = task;
    }

    @Override
    public void onPayResult(int resultCode, String signvalue, String resultInfo) {
        switch (resultCode) {
            case 0: {
                Toast.makeText(this.task.getActivity(), "支付成功", Toast.LENGTH_LONG).show();
                GlobalEventBus.getInstance().dispatchEvent(new PayEvent("pay_success", this.task.getPayRequest().getCpTradeNo()));
                break;
            }
            default: {
                GlobalEventBus.getInstance().dispatchEvent(new PayEvent("pay_error", ""));
                break;
            }
        }
    }
}
