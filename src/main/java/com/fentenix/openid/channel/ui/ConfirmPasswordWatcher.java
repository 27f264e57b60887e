/*
 * Copies the confirm-password field, with all spaces removed, into
 * ModifyPasswordActivity.confirmPassword. It then has the activity re-evaluate its submit state.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class ConfirmPasswordWatcher implements InputChangeListener {
    final ModifyPasswordActivity activity;

    ConfirmPasswordWatcher(ModifyPasswordActivity modifyPasswordActivity) {
        activity = modifyPasswordActivity;
    }

    public final void onInputChanged() {
        activity.confirmPassword = activity.confirmPasswordEdit.getText().toString().trim().replaceAll(" ", "");
        activity.updateSubmitState();
    }
}
