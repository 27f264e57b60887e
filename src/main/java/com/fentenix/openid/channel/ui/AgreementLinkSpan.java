/*
 * A clickable text span that opens CommonWebActivity with the agreement key from WebConfig and a
 * title extra of 0. Its text is drawn underlined in the link colour resource.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentenix.openid.channel.config.WebConfig;
import com.fentenix.openid.channel.common.ResourceUtil;

final class AgreementLinkSpan extends ClickableSpan {
    final OpenIdBaseActivity activity;
    AgreementLinkSpan(OpenIdBaseActivity baseActivity) {
        activity = baseActivity;
    }


    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("key", WebConfig.getAgreementKey());
        // The title is stored as an int extra, so the receiving activity has to read it as an int.
        intent.putExtra("title", 0);
        intent.setClass(activity, CommonWebActivity.class);
        activity.startActivity(intent);
    }


    public final void updateDrawState(TextPaint ds) {
        // super applies the default link styling first, and the colour and underline set after it
        // override that styling.
        super.updateDrawState(ds);
        ds.setColor(ResourceUtil.getColor(activity, "ipay_openid_link_text_color"));
        ds.setUnderlineText(true);
    }
}
