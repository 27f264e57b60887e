/*
 * Copies the new-password field, with all spaces removed, into ModifyPasswordActivity.newPassword.
 * The activity then re-evaluates its submit state.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class NewPasswordWatcher implements InputChangeListener {
    final ModifyPasswordActivity activity;

    NewPasswordWatcher(ModifyPasswordActivity modifyPasswordActivity) {
        activity = modifyPasswordActivity;
    }

    public final void onInputChanged() {
        activity.newPassword = activity.newPasswordEdit.getText().toString().trim().replaceAll(" ", "");
        activity.updateSubmitState();
    }
}
