/*
 * Click handler for MessageDialog buttons that dismisses the dialog and then runs an optional
 * Callback.
 */
package com.fentenix.openid.channel.widget;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    public Callback listener;

    public ButtonClickListener(MessageDialog dialog, Callback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes before the callback, and a null listener just closes the dialog.
        this.dialog.dismiss();
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }
}
