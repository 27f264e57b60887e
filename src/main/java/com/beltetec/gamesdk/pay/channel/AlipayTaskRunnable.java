/*
 * Thread body that runs AlipayTask.submitPay off the UI thread.
 */
package com.beltetec.gamesdk.pay.channel;

class AlipayTaskRunnable
  implements Runnable
{
  final AlipayTask task;

  AlipayTaskRunnable(AlipayTask task)
  {
	  this.task = task;
  }

  @Override
  public void run()
  {
    task.submitPay();
  }
}
