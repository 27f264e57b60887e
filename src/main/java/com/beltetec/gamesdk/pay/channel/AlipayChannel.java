package com.beltetec.gamesdk.pay.channel;

import android.app.Activity;

import com.beltetec.gamesdk.pay.PayChannel;
import com.beltetec.gamesdk.pay.PayRequest;

public class AlipayChannel
  extends PayChannel
{
  private AlipayTask task;

  @Override
  public void startPay(PayRequest pay, Activity activity)
  {
    // The task is built from the first request and activity; later calls reuse it only for the same
    // request.
    if (this.task == null || this.task.getPayRequest() != pay)
      this.task = new AlipayTask(pay, activity);
    this.task.start();
  }
}
