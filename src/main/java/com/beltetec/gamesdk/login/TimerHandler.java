/*
 * Runs each countdown step on the handler's thread: it shows the current seconds, then subtracts
 * one second. Starting from 60000 ms, the tick that shows 0 leaves -1000, which ends the countdown
 * after 61 ticks.
 */
package com.beltetec.gamesdk.login;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler
{
  final TimeButton button;

  TimerHandler(TimeButton button)
  {
    this.button = button;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.button.setText(this.button.time / 1000L + this.button.textbefore);
    this.button.time -= 1000L;
    if (this.button.time < 0)
    {
      this.button.setEnabled(true);
      this.button.setText(this.button.textafter);
      this.button.clearTimer();
    }
  }
}
