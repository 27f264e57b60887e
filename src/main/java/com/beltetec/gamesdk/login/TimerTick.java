/*
 * Timer-thread task that only logs and posts message 1 to the button's handler, since the view
 * must be changed on its own thread.
 */
package com.beltetec.gamesdk.login;

import android.util.Log;

import java.util.TimerTask;

class TimerTick extends TimerTask
{
  final TimeButton button;

  TimerTick(TimeButton button)
  {
    this.button = button;
  }

  @Override
  public void run()
  {
    Log.e("timer", String.valueOf(this.button.time / 1000L));
    this.button.han.sendEmptyMessage(1);
  }
}
