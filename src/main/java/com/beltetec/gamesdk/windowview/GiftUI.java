/*
 * Gift list screen. onCreate inflates the layout; initData shows a loading dialog, binds the list
 * and back button, and starts GiftFetchThread. That thread fills GiftManager and posts
 * GiftRefreshRunnable through handler, which calls refreshList or reveals the tips view. The gift
 * data is held in GiftManager and read through GiftAdapter.
 */
package com.beltetec.gamesdk.windowview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.tools.ResourceUtils;

/**
 * 礼包页面
 */
public class GiftUI extends BlockFloatActivity {
	Context context = this;
	private ListView listView = null;
	private RelativeLayout backLayout = null;
	private GiftAdapter adapter = null;
	/**
	 * Created with the activity on the UI thread, so runnables that the fetch thread posts here
	 * run on that thread.
	 */
	Handler handler = new Handler();
	LoadingController loadingDialog = null;
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		loadingDialog = new LoadingController();
		loadingDialog.show(context, 2, "");
		initViews();
		
		fetchGifts();
	}
	
	/**
	 * 初始化视图
     */
	private void initViews() {
		listView = (ListView) findViewById(ResourceUtils.getResourceId("lv_list",
				context));
		backLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(
				"relative_back",
				context
		));
		backLayout.setOnClickListener(new GiftBackClickListener(this));
		TextView titleNameView = (TextView) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_tv_titlename",
				context));
		titleNameView.setText("");
	}
	
	/**
	 * 获取所有的礼包
     */
	private void fetchGifts() {
		GiftFetchThread fetchThread = new GiftFetchThread(this);
		fetchThread.start();
	}
	
	/**
	 * 显示礼包
     */
	final void refreshList() {
		if (listView != null) {
			// The adapter is created on the first refresh and reused after that.
			if (adapter == null) {
				adapter = new GiftAdapter(this);
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId("oacg_game_sdk_gift_ui",
				context));
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes rows when the screen returns, e.g. after GiftCodeUI has changed a gift's state
		// in GiftManager.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
