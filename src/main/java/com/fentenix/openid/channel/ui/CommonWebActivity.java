/*
 * Shows one web page in a window with no title bar and a close button. The page address comes from
 * WebConfig, looked up with the string extra "key" of the starting intent.
 */
package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.config.WebConfig;

/**
 * 网页Activity：显示extra "key" 指定的页面（如用户协议），关闭按钮结束
 */
public class CommonWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_web"));
		findViewById(ResourceUtil.getId(this, "web_close_btn")).setOnClickListener(new CloseClickListener(this));
		WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "web_view"));
		webView.setWebViewClient(new CommonWebViewClient(this));
		webView.setWebChromeClient(new CommonWebChromeClient(this));
		webView.loadUrl(WebConfig.getUrl(getIntent().getStringExtra("key")));
	}
}
