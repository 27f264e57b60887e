/*
 * Stores the password, with spaces removed, on LoginActivity and re-runs the input check. When a
 * saved password was in use and the text drops below 16 characters,
 * LoginActivity.onSavedPasswordChanged is called.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class LoginPasswordWatcher implements InputChangeListener {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onInputChanged() {
        activity.password = activity.passwordEdit.getText().toString().trim().replace(" ", "");
        LoginActivity.checkInput(activity);
        if ((activity.passwordSaved) && (activity.password.length() < 16)) {
            LoginActivity.onSavedPasswordChanged(activity);
        }
    }
}
