/*
 * Keeps the username text and delete icon of one account row so getView need not look them up
 * again when the row is reused.
 */
package com.fentenix.openid.channel.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 帐号列表的每个Item的视图持有对象
 */
final class AccountViewHolder {
    final AccountListAdapter adapter;
    TextView usernameText;
    ImageView deleteIcon;

    AccountViewHolder(AccountListAdapter adapter) {
        this.adapter = adapter;
    }
}
