/*
 * Full-screen web page activity. onCreate prepares the window and inflates the layout, then
 * initData shows a loading dialog and reads url and name from the intent. initViews sets the title
 * and a back listener, and setupWebView configures the WebView, attaches WebPageClient and
 * WebProgressClient holding this activity, and loads the url. onResume forces portrait before the
 * superclass hides the float icon.
 */
package com.beltetec.gamesdk.windowview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.tools.ResourceUtils;

public class FloatWebUI extends BlockFloatActivity {
	private Context context = this;
	
	private WebView webView = null;
	private String url = "";
	private String title = "";
	
	LoadingController loadingDialog = null;
	
	/**
	 * 初始化
	 */
	private void initData() {
		// Shown before the page starts loading; this class never hides it itself.
		loadingDialog = new LoadingController();
		loadingDialog.show(context, 2, "");
		url =  getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("name");
		initViews();
		
	}
	
	private void initViews() {
		
		RelativeLayout backLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId("relative_back", context));
		backLayout.setOnClickListener(new FinishClickListener(this));
		TextView titleNameView = (TextView) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_tv_titlename", context));
		titleNameView.setText(title);
		webView = (WebView) findViewById(ResourceUtils.getResourceId(
				"", context));
		setupWebView();
	}
	
	/**
	 * 配置WebView参数
	 */
	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	private void setupWebView() {
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// 设置编码
		webView.getSettings().setJavaScriptEnabled(true);
		// 启用JS
		webView.setBackgroundColor(Color.TRANSPARENT); // 启用透明效果
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false); // 隐藏缩放按钮
		webSettings.setSupportZoom(false); // 不支持缩放
		webSettings.setSupportMultipleWindows(true); // 可以多窗口
		// 设置是否阻塞图片加载，一般都是false
		webSettings.setBlockNetworkImage(false);
		// LOAD_NO_CACHE sends every load to the network instead of reusing cached responses.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不缓存
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setSavePassword(true);
		// KITKAT (API 19) and later get a hardware layer; older versions use a software layer.
		boolean hardwareAccAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if (hardwareAccAvailable) {
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		else {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		//加载需要显示的网页
		webView.loadUrl(url);
		webView.requestFocus();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareWindow();
		setContentView(ResourceUtils.getLayoutId(
				"oacg_game_sdk_float_web", context));
		
		initData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Forces portrait on every resume; the check skips the call when portrait is already
		// requested.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}
}
