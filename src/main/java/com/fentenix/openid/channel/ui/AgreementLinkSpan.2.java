package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentenix.openid.channel.config.WebConfig;
import com.fentenix.openid.channel.util.ResourceUtil;

final class AgreementLinkSpan extends ClickableSpan {
	final RegisterActivity activity;

	AgreementLinkSpan(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		WebConfig.getInstance();
		// The web screen receives the agreement key and a title extra of 0.
		intent.putExtra("key", WebConfig.getAgreementKey());
		intent.putExtra("title", 0);
		intent.setClass(activity, CommonWebActivity.class);
		activity.context.startActivity(intent); 
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// The link color comes from a named resource, and the text is underlined.
		ds.setColor(ResourceUtil.getColor(this.activity, "ipay_openid_link_text_color"));
		ds.setUnderlineText(true);
	}

}
