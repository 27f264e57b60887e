/*
 * Click handler for the failure dialog's return button: it dismisses the dialog, then finishes the
 * IappayUI reached through the PayResultTask and its listener.
 */
package com.beltetec.gamesdk.fentenix;

import android.view.View;

import com.beltetec.gamesdk.windowview.NormalDialog;

class ReturnClickListener implements View.OnClickListener {
    private final NormalDialog dialog;
    final PayResultTask parentTask;

    ReturnClickListener(PayResultTask parentTask, NormalDialog dialog) {
        this.parentTask = parentTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        parentTask.listener.activity.finish();
    }
}
