/*
 * Stores the account text, with spaces removed, on LoginActivity. It clears the password only
 * while the account field has focus, then re-runs the login input check.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class LoginAccountWatcher implements InputChangeListener {
    final LoginActivity activity;

    LoginAccountWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onInputChanged() {
        activity.account = activity.accountEdit.getText().toString().trim().replace(" ", "");
        if (activity.accountEdit.isFocused()) {
            activity.passwordEdit.setText("");
        }
        LoginActivity.checkInput(activity);
    }
}
