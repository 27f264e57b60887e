/*
 * Calls LoginActivity.hideAccountList whenever the account popup is dismissed, for example after a
 * row is picked.
 */
package com.fentenix.openid.channel.ui;

import android.widget.PopupWindow;

final class AccountPopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginActivity activity;
    AccountPopupDismissListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onDismiss() {
        activity.hideAccountList();
    }
}
