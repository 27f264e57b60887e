/*
 * Handles the feedback submit button: it checks the network, copies the trimmed feedback and
 * contact text into the screen's fields, validates them, then shows a loading dialog and sends the
 * feedback.
 */
package com.beltetec.gamesdk.windowview;

import android.view.View;
import android.widget.Toast;

import com.beltetec.gamesdk.login.NetworkUtils;

class SubmitClickListener implements View.OnClickListener {
    final East2dUserFeekUI ui;

    SubmitClickListener(East2dUserFeekUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(ui.context)) {
            Toast.makeText(ui.context, "网络连接失败，请检查网络", 800).show();
            return;
        }
        // Trimming first means input of only spaces reaches validation as an empty string.
        ui.feedbackText = ui.contentEdit.getText().toString().trim();
        ui.contactText = ui.qqEdit.getText().toString().trim();
        if (!ui.validateInput()) {
            return;
        }
        // The dialog is shown only after validation passes, so rejected input leaves no dialog to
        // hide.
        ui.loadingDialog.show(ui.context, 2, "加载中...");
        ui.submitFeedback(ui.feedbackText, ui.contactText);
    }
}
