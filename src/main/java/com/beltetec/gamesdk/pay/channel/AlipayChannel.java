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
    // The task is built once from the first request and activity; later calls reuse it even with a
    // different request.
    if (this.task == null)
      this.task = new AlipayTask(pay, activity);
    this.task.start2();
  }
}
