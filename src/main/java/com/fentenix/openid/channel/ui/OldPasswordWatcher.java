/*
 * Reads the activity's passwordEdit field, removes all spaces and stores the result in
 * ModifyPasswordActivity.oldPassword. The activity then re-evaluates its submit state.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class OldPasswordWatcher implements InputChangeListener {
    final ModifyPasswordActivity activity;

    OldPasswordWatcher(ModifyPasswordActivity modifyPasswordActivity) {
        activity = modifyPasswordActivity;
    }

    public final void onInputChanged() {
        activity.oldPassword = activity.passwordEdit.getText().toString().trim().replaceAll(" ", "");
        activity.updateSubmitState();
    }
}
