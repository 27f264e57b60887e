/*
 * Drives one payment through the FenteNix SDK. execute starts a worker thread whose requestPay
 * fetches pay info from the server. Failures go out as pay_error events on GlobalEventBus. On
 * success, initAndPay initializes the SDK and posts StartPayRunnable to the UI thread to call
 * startPay, and PayResultCallback reports the outcome.
 */
package com.beltetec.gamesdk.fentenix;

import android.app.Activity;

import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.sdk.main.FenteNix;
import com.dordario.tools.http.HttpRequester;
import com.beltetec.gamesdk.data.ApiUrls;
import com.beltetec.gamesdk.pay.PayEvent;
import com.beltetec.gamesdk.pay.PayRequest;
import com.beltetec.gamesdk.pay.PayTask;
import com.beltetec.lib.event.utils.GlobalEventBus;
import com.beltetec.ydqgamelib.data.AppData;

import org.json.JSONException;
import org.json.JSONObject;

public class IappayTask extends PayTask {

    /**
     * Cached after a successful fetch, so a later requestPay on this task skips the server
     * request.
     */
    private String payInfo = null;

    IPayResultCallback payCallback = new PayResultCallback(this);

    public IappayTask(PayRequest payRequest, Activity activity) {
        super(payRequest, activity);
    }

    private void initAndPay(String payInfo) {
        // The value is 0 when settings report landscape and 1 otherwise, and it is passed to both
        // SDK init calls.
        int orientation = 0;
        if (!AppData.getInstance().getSettings().isLandscape()) {
            orientation = 1;
        }
        String appId = "YOUR_FENTENIX_APP_ID";
        IpayOpenidApi.getInstance().initOpenId(this.getActivity(), orientation, appId);
        FenteNix.init(this.getActivity(), orientation, appId);
        // requestPay runs on a worker thread, so the SDK pay call is posted to the activity's UI
        // thread.
        this.getActivity().runOnUiThread(new StartPayRunnable(this, payInfo));
    }

    final void requestPay() {
        if (payInfo != null) {
            initAndPay(payInfo);
        } else {
            String result = fetchPayInfo();
            try {
                JSONObject json = new JSONObject(result);
                String resultCode = json.optString("code");
                // Pay info comes only from code "200" with data.success equal to "1"; data arrives
                // as a JSON string and is parsed a second time. Any other success value sends the
                // raw response text as the error message and returns.
                if (resultCode.equals("200")) {
                    JSONObject data = new JSONObject(json.optString("data"));
                    if (data.optString("success").equals("1")) {
                        payInfo = data.optString("pay_info");
                    } else {
                        GlobalEventBus.getInstance().dispatchEvent(new PayEvent("pay_error", result));
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached when code was not "200" or parsing threw; both leave payInfo null, so a
            // fixed network-failure message is sent.
            if (payInfo == null) {
                GlobalEventBus.getInstance().dispatchEvent(new PayEvent("pay_error", "网络异常，支付失败！如果多次失败请尝试联系客服解决。"));
            } else {
                initAndPay(payInfo);
            }
        }
    }

    private String fetchPayInfo() {
        String url = ApiUrls.buildFentenixOrderUrl(getPayRequest().getPayAmount(),
                getPayRequest().getCpTradeNo(),
                getPayRequest().getSubjectName(),
                getPayRequest().getGoodDesc());
        return HttpRequester.getInstance().executeGet(url);
    }

    @Override
    protected void execute() {
        new Thread(new FetchPayInfoRunnable(this)).start();
    }

    public void startPay(Activity activity, String payInfo) {
        FenteNix.startPay(activity, payInfo, payCallback);
    }
}
