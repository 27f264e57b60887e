/*
 * Starts payment with the channel stored in the clicked icon's tag by PlatformAdapter.getView.
 */
package com.beltetec.gamesdk.pay;

import android.view.View;

class PlatformClickListener
  implements View.OnClickListener
{
  final PlatformAdapter adapter;

  PlatformClickListener(PlatformAdapter adapter)
  {
	 this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
	  PayChannel payChannel = (PayChannel)view.getTag();
    adapter.startPay(payChannel);
  }
}
