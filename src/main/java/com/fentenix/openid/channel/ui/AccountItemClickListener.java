/*
 * Handles a tap on a row of the login account list. The row position goes to
 * LoginActivity.selectAccount, and then the popup is dismissed if it is still showing.
 */
package com.fentenix.openid.channel.ui;

import android.view.View;
import android.widget.AdapterView;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginActivity activity;

    AccountItemClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        LoginActivity.selectAccount(activity, position);
        if ((activity.accountPopup != null) && (activity.accountPopup.isShowing())) {
            activity.accountPopup.dismiss();
        }
    }
}
