/*
 * Non-cancellable progress dialog that shows a stored message under a fixed title. setMessage only
 * records the text. show inflates the dialog's own layout and fills both text views, so the
 * message has to be set before show to appear.
 */
package com.fentenix.openid.channel.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.fentenix.openid.channel.common.ResourceUtil;

public final class LoadingDialog extends ProgressDialog {
    String message;

    public LoadingDialog(Context context) {
        super(context, ResourceUtil.getStyle(context, "fentenix_prompt_dialog"));
        // Neither the back key nor an outside touch closes it; only dismiss does.
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
    }

    @Override
    public final void dismiss() {
        // Any exception from dismissing is printed and swallowed, so callers need no try block.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setMessage(CharSequence charSequence) {
        // Expects a non-null value because of toString; the text is only stored and appears on the
        // next show.
        this.message = charSequence.toString();
    }

    @Override
    public final void show() {
        try {
            // The exception is swallowed here too, and the content setup below still runs if
            // showing failed.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after super.show, replacing the default progress content; a null or empty message
        // falls back to the same string used for the title.
        this.setContentView(ResourceUtil.getLayoutId(this.getContext(), "ipay_openid_loading_dialog"));
        ((TextView) this.findViewById(ResourceUtil.getId(this.getContext(), "dialog_msg"))).setText(TextUtils.isEmpty(this.message) ? ResourceUtil.getString(this.getContext(), "ipay_openid_isChecking") : this.message);
        ((TextView) this.findViewById(ResourceUtil.getId(this.getContext(), "dialog_msg_title"))).setText(ResourceUtil.getString(this.getContext(), "ipay_openid_isChecking"));
    }
}
