package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputChangeListener;

final class ModifyUserNameWatcher implements InputChangeListener {
    final ModifyUserNameActivity activity;

    ModifyUserNameWatcher(ModifyUserNameActivity modifyUserNameActivity) {
        activity = modifyUserNameActivity;
    }

    /**
     * Stores the user name with all spaces removed, then checks the form again.
     */
    public final void onInputChanged() {
        activity.userName = activity.userNameEdit.getText().toString().trim().replaceAll(" ", "");
        activity.checkInput();
    }
}
