/*
 * Keeps one IappayTask per PayRequest. A new task is made only when the request differs by
 * reference, so repeating startPay with the same request reuses the task and its cached pay info.
 */
package com.beltetec.gamesdk.fentenix;

import android.app.Activity;

import com.beltetec.gamesdk.pay.PayChannel;
import com.beltetec.gamesdk.pay.PayRequest;

public class IappayChannel extends PayChannel {

    private IappayTask fentenixTask;

    @Override
    public void startPay(PayRequest payRequest, Activity activity) {
        if (this.fentenixTask == null || this.fentenixTask.getPayRequest() != payRequest) {
            this.fentenixTask = new IappayTask(payRequest, activity);
        }
        this.fentenixTask.start();
    }
}
