/*
 * Copies the password field of ModifyUserNameActivity, with all spaces removed, into its password
 * field. The activity then re-evaluates its submit state.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class ModifyUserNamePasswordWatcher implements InputChangeListener {
    final ModifyUserNameActivity activity;

    ModifyUserNamePasswordWatcher(ModifyUserNameActivity modifyUserNameActivity) {
        activity = modifyUserNameActivity;
    }

    public final void onInputChanged() {
        activity.password = activity.passwordEdit.getText().toString().trim().replaceAll(" ", "");
        activity.updateSubmitState();
    }
}
