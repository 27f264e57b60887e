/*
 * Enables the submit button on FindPasswordActivity only when the account has at least 4
 * characters, the code has exactly 6, and a code has been requested.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class FindPasswordCodeWatcher implements InputChangeListener {
    final FindPasswordActivity activity;

    FindPasswordCodeWatcher(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }


    public final void onInputChanged() {
        int accountLength = activity.accountEdit.getText().toString().trim().replace(" ", "").length();
        // Both lengths are counted after trimming and removing spaces, so "12 34 56" counts as 6.
        int codeLength = activity.codeEdit.getText().toString().trim().replace(" ", "").length();
        if (accountLength >= 4 && codeLength == 6 && activity.codeRequested) {
            activity.submitButton.setEnabled(true);
            return;
        } else {
            activity.submitButton.setEnabled(false);
            return;
        }
    }
}
