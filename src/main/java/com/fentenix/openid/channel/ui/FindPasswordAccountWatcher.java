/*
 * Reacts to edits of the account field on FindPasswordActivity. If a code was requested and the
 * code button no longer shows its idle label, the edit cancels that request. The user is warned,
 * the countdown and button are reset, the tip and the code are cleared, and submit is disabled.
 * The code button is then enabled only for accounts of at least 4 characters.
 */
package com.fentenix.openid.channel.ui;

import android.widget.Toast;

import com.fentenix.openid.channel.common.InputChangeListener;
import com.fentenix.openid.channel.common.ResourceUtil;

final class FindPasswordAccountWatcher implements InputChangeListener {
    final FindPasswordActivity activity;

    FindPasswordAccountWatcher(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    public final void onInputChanged() {
        activity.account = activity.accountEdit.getText().toString().trim().replace(" ", "");
        if (!activity.getCodeButton.getText().equals(ResourceUtil.getString(activity.context, "ipay_openid_get_verifycode")) && activity.codeRequested) {
            Toast.makeText(activity.context, ResourceUtil.getString(activity.context, "ipay_openid_account_changed_hint"), Toast.LENGTH_SHORT).show();
            FindPasswordActivity.resetVerifyCodeButton(activity);
            if (activity.countDown != null) {
                activity.countDown.cancelAndRestore();
            }
            activity.accountInputView.setTip("");
            activity.codeEdit.setText("");
            activity.submitButton.setEnabled(false);
        }
        // Counting happens after spaces are removed, so "ab c1" becomes "abc1", which is 4
        // characters and enables the button.
        if (activity.account.length() >= 4) {
            activity.getCodeButton.setEnabled(true);
            return;
        } else {
            activity.getCodeButton.setEnabled(false);
            return;
        }
    }
}
