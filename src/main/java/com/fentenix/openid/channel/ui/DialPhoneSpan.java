/*
 * Clickable link text on the settings screen: a tap opens the dialer with the given number, and
 * the text is drawn underlined in the named button color.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentenix.openid.channel.common.ResourceUtil;

/**
 * 包含一个电话链接的ClickableSpan对象，点击时激发电话拨打程序
 *
 */
final class DialPhoneSpan extends ClickableSpan {
	final String phoneNumber;
	final SettingCenterActivity activity;

	DialPhoneSpan(SettingCenterActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick(View widget) {
		try {
			// ACTION_DIAL only fills in the number; the user still has to place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.phoneNumber));
			activity.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(activity.context.getResources().getColor(ResourceUtil.getColorId(this.activity,
				"ipay_openid_textbtn_normal_color")));
		ds.setUnderlineText(true);
	}

}
