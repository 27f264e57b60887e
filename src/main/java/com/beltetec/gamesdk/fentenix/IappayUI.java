/*
 * Hosts a payment flow in an otherwise empty activity. onCreate reads the PayRequest from the
 * launching intent and starts payment through IappayChannel with a loading dialog. It then
 * registers a PayEventListener for four payment event names. PayResultTask reacts by closing the
 * activity or showing a failure dialog, and onDestroy removes the registrations.
 */
package com.beltetec.gamesdk.fentenix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beltetec.gamesdk.base.BaseActivity;
import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.login.NetworkUtils;
import com.beltetec.gamesdk.pay.PayChannel;
import com.beltetec.gamesdk.pay.PayRequest;
import com.beltetec.lib.event.utils.GlobalEventRegistrar;

public class IappayUI extends BaseActivity {

    LoadingController loadingDialog = null;
    private GlobalEventRegistrar eventManager = null;
    private IappayChannel fentenixChannel = new IappayChannel();
    private PayRequest payRequest;
    public Context context = this;

    /**
     * Empty override: the back key does not close this activity while a payment is in progress.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        // The intent must carry a bundle under "extra_pay_request" holding the Parcelable under
        // "payReqData"; a missing bundle throws NullPointerException here.
        Bundle payBundle = getIntent().getBundleExtra("extra_pay_request");
        payRequest = payBundle.getParcelable("payReqData");
        init();
    }

    @Override
    protected void onDestroy() {
        eventManager.removeAllEvents();
        super.onDestroy();
    }

    private void startPay(PayChannel payChannel) {
        // With no network, no order is created: a toast is shown and the activity finishes.
        if (!NetworkUtils.isNetworkAvailable(IappayUI.this)) {
            Toast.makeText(context, "网络连接失败，请检查网络", 800).show();
            finish();
        } else {
            loadingDialog.show(context, 3, "正在创建订单...");
            payChannel.startPay(payRequest, (Activity) context);
        }
    }

    private void init() {
        initLoading();
        registerEvents();
    }

    /**
     * loadingDialog must exist before initPayChannel runs, because startPay shows it before
     * handing off to the channel.
     */
    private void initLoading() {
        loadingDialog = new LoadingController();
        initPayChannel();
    }

    private void initPayChannel() {
        startPay(fentenixChannel);
    }

    private void registerEvents() {
        PayEventListener payEventListener = new PayEventListener(this);
        eventManager = new GlobalEventRegistrar();

        eventManager.registerEvent("pay_success", payEventListener);
        eventManager.registerEvent("pay_error", payEventListener);
        eventManager.registerEvent("pay_cancel", payEventListener);
        eventManager.registerEvent("platform_pay_cancel", payEventListener);
    }

}
