/*
 * Titleless modal dialog with a heading, detail text and up to two buttons, built from one
 * inflated layout. The public constructors fill in the texts and attach a ButtonClickListener to
 * each button. Both buttons dismiss the dialog, but only the positive one runs a Callback. The
 * three-argument form gives a single positive button labelled from a string resource, with no
 * callback.
 */
package com.fentenix.openid.channel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fentenix.openid.channel.common.ResourceUtil;

public final class MessageDialog extends Dialog {
    private View contentView;
    private Context context;
    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private Callback positiveListener;
    private Callback negativeListener;
    private TextView masterMessage;
    private TextView detailMessage;
    private TextView negativeButton;
    private TextView positiveButton;

    /**
     * The title feature has to be requested before setContentView, which is why it runs first;
     * texts and listeners are left to the public constructors.
     */
    private MessageDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.contentView = LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, "ipay_openid_common_dialog_layout"), null);
        this.setContentView(this.contentView);
        this.setCanceledOnTouchOutside(false);
    }

    public MessageDialog(Context context, String title, String message) {
        // A null negative text hides the negative button, and a null callback makes the positive
        // button only dismiss.
        this(context, title, message, null, ResourceUtil.getString(context, "ipay_openid_has_known"), null);
    }

    public MessageDialog(Context context, String title, String message, String negativeText, String positiveText, Callback positiveListener) {
        this(context);
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.negativeListener = null;
        this.positiveListener = positiveListener;
        this.masterMessage = (TextView) this.contentView.findViewById(ResourceUtil.getId(context, "master_message"));
        this.detailMessage = (TextView) this.contentView.findViewById(ResourceUtil.getId(context, "detail_message"));
        this.negativeButton = (TextView) this.contentView.findViewById(ResourceUtil.getId(context, "negative_btn"));
        this.positiveButton = (TextView) this.contentView.findViewById(ResourceUtil.getId(context, "positive_btn"));
        // A null title is shown as empty text; the message is passed through as given.
        this.masterMessage.setText(title == null ? "" : title);
        this.detailMessage.setText(message);
        this.negativeButton.setText(negativeText);
        // Only null hides the negative button; an empty string keeps it visible with no label.
        if (negativeText == null) {
            this.negativeButton.setVisibility(View.GONE);
        }
        // The negative button always gets a null callback, so it only dismisses.
        this.negativeButton.setOnClickListener(new ButtonClickListener(this, null));
        this.positiveButton.setText(positiveText);
        this.positiveButton.setOnClickListener(new ButtonClickListener(this, positiveListener));
    }

    public final TextView getDetailMessage() {
        return this.detailMessage;
    }

}
