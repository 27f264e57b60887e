/*
 * Grid adapter showing one icon cell per PayChannel, with each icon's tag holding its channel. A
 * click runs startPay, which checks the network, shows PayUI's loading dialog and starts the
 * channel with PayUI's request.
 */
package com.beltetec.gamesdk.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.beltetec.gamesdk.login.NetworkUtils;
import com.beltetec.gamesdk.pay.channel.AlipayChannel;
import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.gamesdk.tools.ViewCache;

import java.util.List;

class PlatformAdapter
  extends BaseAdapter
{

  final PayUI payUI;
  private List platforms;
  private Activity context;

  public PlatformAdapter(PayUI payUI, Activity activity)
  {
	  this.payUI = payUI;
    this.context = activity;
  }

  private int getChannelIcon(PayChannel payChannel)
  {
    int resId = ResourceUtils.getDrawableId("oacg_game_sdk_channel_alipay", context);
    if ((payChannel instanceof AlipayChannel))
      ;
    
    return resId;
  }

  public PayChannel getPlatform(int position)
  {
    // The list is raw, so the element is cast; a non-PayChannel entry would throw
    // ClassCastException.
    return (PayChannel)this.platforms.get(position);
  }

  public void setPlatforms(List platforms)
  {
    this.platforms = platforms;
    // Refreshes the grid after the list is swapped.
    notifyDataSetChanged();
  }

  void startPay(PayChannel payChannel)
  {
    // Without a network only a toast appears, with no loading dialog and no order request.
    if (!NetworkUtils.isNetworkAvailable(this.payUI)){
   	 Toast.makeText(this.context, "网络连接失败，请检查网络", 800).show();   
    }else {
    	 // The loading dialog stays until a result event hides it through PayResultRunnable.
    	 this.payUI.loadingDialog.show(this.context, 3, "正在创建订单...");
         payChannel.startPay(payUI.payRequest, this.context);
     }
  }

  @Override
public int getCount()
  {
    return this.platforms.size();
  }

  @Override
public Object getItem(int position)
  {
    return getPlatform(position);
  }

  @Override
public long getItemId(int position)
  {
    // The position doubles as the id, since channels carry no ids.
    return position;
  }

  @Override
public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("oacg_game_sdk_item_pay_platfrom", this.context), parent, false);
      // The listener is attached once per inflated cell and reads the tag at click time, so
      // recycled cells need only a new tag.
      ViewCache.findCachedView(convertView, ResourceUtils.getResourceId("iv_platform", this.context)).setOnClickListener(new PlatformClickListener(this));
    }
      PayChannel payChannel = getPlatform(position);
      ImageView iconView = (ImageView)ViewCache.findCachedView(convertView, ResourceUtils.getResourceId("iv_platform", this.context));
      iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      iconView.setImageResource(getChannelIcon(payChannel));
      // Rebinding the tag on every call keeps clicks pointing at the channel now shown.
      iconView.setTag(payChannel);
    return convertView;
    
  }
}
