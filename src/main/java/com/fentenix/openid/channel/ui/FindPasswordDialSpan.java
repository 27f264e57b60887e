/*
 * Clickable phone-number text on the find-password screen. A tap opens the dialer with "tel:" plus
 * the stored number. The text is drawn in the named button color with no underline.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentenix.openid.channel.common.ResourceUtil;

final class FindPasswordDialSpan extends ClickableSpan {
    final String phoneNumber;
    final FindPasswordActivity activity;

    FindPasswordDialSpan(FindPasswordActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        activity.context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setColor(
                activity.context.getResources()
                        .getColor(
                                ResourceUtil.getColorId(activity.context,
                                        "ipay_openid_textbtn_normal_color")));
        // The underline that ClickableSpan's default drawing sets in super.updateDrawState is
        // turned off again here.
        textpaint.setUnderlineText(false);
    }
}
