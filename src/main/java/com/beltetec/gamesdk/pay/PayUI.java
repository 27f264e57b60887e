/*
 * Payment-center activity: reads the PayRequest from its launch intent, shows account, product and
 * amount, offers a grid of channels and listens on the bus for results. A channel click goes
 * through PlatformAdapter to the channel; its result events come back through PayEventListener and
 * PayResultRunnable, which hide the loading dialog, then finish or show an error. The registrar is
 * emptied in onDestroy.
 */
package com.beltetec.gamesdk.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beltetec.gamesdk.base.BaseActivity;
import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.pay.channel.AlipayChannel;
import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.gamesdk.windowview.NormalDialog;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.utils.GlobalEventRegistrar;
import com.beltetec.ydqgamelib.data.AppData;

import java.util.ArrayList;
import java.util.List;

public class PayUI extends BaseActivity {

	/**
	 * Read by PlatformAdapter when a channel starts paying; it must be set before initViews reads
	 * it.
	 */
	PayRequest payRequest;

	private GridView platformGrid;
	private View backButton;
	private View serviceButton;
	private PlatformAdapter platformAdapter;
	private TextView accountNameView;
	private TextView productNameView;
	private TextView payMoneyView;

	/**
	 * Shown by PlatformAdapter and hidden by PayResultRunnable; created at the end of initViews.
	 */
	LoadingController loadingDialog = null;

	private GlobalEventRegistrar eventManager = null;

	private List platforms = new ArrayList();

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);

		setContentView(ResourceUtils.getLayoutId("oacg_game_sdk_activity_pay_main", this));
		
		
		// Same keys PayService writes; a launch without this bundle throws NullPointerException on
		// the next line.
		Bundle extraData = getIntent().getBundleExtra("extra_pay_request");
		
		payRequest = extraData.getParcelable("payReqData");
		

		init();

	}

	 

	private void init() {
		initViews();
		// Views go first, so loadingDialog exists before any result event can arrive.
		registerEvents();
	}

	private void initViews() {
		this.backButton = findViewById(ResourceUtils.getResourceId("btn_back", this));
		this.backButton.setOnClickListener(new PayBackListener(this));

		this.serviceButton = findViewById(ResourceUtils.getResourceId("btn_service", this));
		this.serviceButton.setOnClickListener(new FeedbackClickListener(this));

		TextView titleNameView = (TextView) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_tv_titlename", this));
		titleNameView.setText("支付中心");
		this.initPlatforms();

		this.accountNameView = ((TextView) findViewById(ResourceUtils.getResourceId("tv_account_name", this)));

		accountNameView.setText(AppData.getInstance().getAccount().getPlatName());

		this.productNameView = ((TextView) findViewById(ResourceUtils.getResourceId("tv_product_name", this)));
		
		
		this.productNameView.setText(payRequest.getSubjectName());

		this.payMoneyView = ((TextView) findViewById(ResourceUtils.getResourceId("tv_pay_money", this)));
		// The amount is shown as stored, after a currency sign, with no formatting.
		this.payMoneyView.setText("¥" + payRequest.getPayAmount());

		this.loadingDialog = new LoadingController();
	}

	private void initPlatforms() {
		// Only one channel is added, so the grid shows one cell.
		this.platforms.add(new AlipayChannel());

		platformAdapter = new PlatformAdapter(this, this);
		platformAdapter.setPlatforms(this.platforms);

		platformGrid = ((GridView) findViewById(ResourceUtils.getResourceId("list_platfroms", this)));
		platformGrid.setAdapter(platformAdapter);
	}

	private void registerEvents() {
		EventListener eventListener = new PayEventListener(this);

		this.eventManager = new GlobalEventRegistrar();
		this.eventManager.registerEvent("pay_success", eventListener);
		this.eventManager.registerEvent("pay_error", eventListener);
		this.eventManager.registerEvent("pay_cancel", eventListener);
		// platform_pay_cancel comes from the pay SDK's cancel status; pay_cancel comes from the
		// leave dialog.
		this.eventManager.registerEvent("platform_pay_cancel", eventListener);
	}

	/**
	 * Does not call super, so back never closes the screen directly; leaving needs the dialog's
	 * give-up button.
	 */
	@Override
	public void onBackPressed() {
		NormalDialog dialog = new NormalDialog(this);
		dialog.setTitle("提示  ", ResourceUtils.getDrawableId("oacg_game_sdk_icon_normal", this));
		dialog.setContent("支付尚未完成，确定要离开本页？");
		dialog.addButton("放弃支付", new CancelPayListener(this, dialog), -15089897);
		dialog.addButton("继续支付", new ContinuePayListener(this, dialog), -49613);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener so later results no longer reach this destroyed activity.
		this.eventManager.removeAllEvents();
		super.onDestroy();
	}

}
