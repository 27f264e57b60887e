/*
 * Runs one Alipay payment off the UI thread: fetches an order by GET, keeps its pay_info, hands it
 * to the Alipay SDK and maps the SDK status to a bus event. A reused task skips the order request
 * once pay_info is cached.
 */
package com.beltetec.gamesdk.pay.channel;

import android.app.Activity;

import com.dordario.tools.http.HttpRequester;
import com.beltetec.gamesdk.data.ApiUrls;
import com.beltetec.gamesdk.pay.PayEvent;
import com.beltetec.gamesdk.pay.PayRequest;
import com.beltetec.gamesdk.pay.PayTask;
import com.beltetec.lib.event.utils.GlobalEventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AlipayTask
  extends PayTask
{
  /**
   * Cached after the first accepted order, so a retry with the same task pays the same order.
   */
  private String payInfo = null;

  public AlipayTask(PayRequest pay, Activity activity)
  {
    super(pay, activity);
  }
  private void showPayInfo(String payInfo)
  {
    // Blocks until the pay SDK answers; runs on the order thread.
    Map<String, String> result = new com.alipay.sdk.app.PayTask(getActivity()).payV2(payInfo, true);
    String status = result.get("resultStatus");
    // 9000 becomes pay_success with the trade number as message, 6001 becomes platform_pay_cancel,
    // and any other status becomes pay_error with the SDK memo.
    if ("9000".equals(status)) {
      GlobalEventBus.getInstance().dispatchEvent(new PayEvent("pay_success", getPayRequest().getCpTradeNo()));
    } else if ("6001".equals(status)) {
      GlobalEventBus.getInstance().dispatchEvent(new PayEvent("platform_pay_cancel", status));
    } else {
      GlobalEventBus.getInstance().dispatchEvent(new PayEvent("pay_error", result.get("memo")));
    }
  }

   final void submitPay() {
	if(this.payInfo!=null){
		this.showPayInfo(payInfo);
	}else{
		String response = requestOrder();  
			String code = null;
		
			try {
				JSONObject json = new JSONObject(response);
				 code = json.optString("code");
				
				if(code.equals("200")){
					// data is reparsed from its string form; if it is absent, optString gives ""
					// and the parse throws JSONException, caught below.
					JSONObject data = new JSONObject(json.optString("data"));
					if(!data.optString("success").equals("1")){
						 // The whole server response becomes the error message.
						 GlobalEventBus.getInstance().dispatchEvent(new PayEvent("pay_error", response));
						 return;
					}else{
						this.payInfo = data.optString("pay_info");
					}
				
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		   // payInfo is still null when code is not "200" or parsing threw before it was set.
		   if (this.payInfo == null)
	        {
			 GlobalEventBus.getInstance().dispatchEvent(new PayEvent("pay_error", "网络异常，支付失败！如果多次失败请尝试联系客服解决。"));
	        }
	        else
	        {
	        	 this.showPayInfo(payInfo);
	        }
	}
  }

  private String requestOrder()
  {
	    return HttpRequester.getInstance().
	      executeGet(
	        ApiUrls.buildAlipayOrderUrl(
	          getPayRequest().getPayAmount(), 
	          getPayRequest().getCpTradeNo(), 
	          getPayRequest().getSubjectName(), 
	          getPayRequest().getGoodDesc()));
	  }

  @Override
  protected void execute()
  {
    // A new thread runs each start, since both the HTTP request and payV2 block.
    new Thread(new AlipayTaskRunnable(this)).start();
  }
}
