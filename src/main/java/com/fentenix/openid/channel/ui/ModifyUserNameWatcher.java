/*
 * Copies the new-username field, with all spaces removed, into ModifyUserNameActivity.newUsername.
 * The activity then re-evaluates its submit state.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class ModifyUserNameWatcher implements InputChangeListener {
    final ModifyUserNameActivity activity;

    ModifyUserNameWatcher(ModifyUserNameActivity modifyUserNameActivity) {
        activity = modifyUserNameActivity;
    }

    public final void onInputChanged() {
        activity.newUsername = activity.newUsernameEdit.getText().toString().trim().replaceAll(" ", "");
        activity.updateSubmitState();
    }
}
