/*
 * Deletes one account from the switcher list. It removes the account from the adapter's shared
 * list, saves that list through SessionManager and refreshes the view. It then sends the adapter's
 * handler a message with arg1 -1 and the deleted username.
 */
package com.fentenix.openid.channel.ui;

import android.os.Message;
import android.view.View;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;

final class DeleteAccountClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final UserInfo account;
    final int position;

    DeleteAccountClickListener(AccountListAdapter adapter, UserInfo account, int position) {
        this.adapter = adapter;
        this.account = account;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Message message = adapter.handler.obtainMessage();
        message.arg1 = -1;
        message.obj = account.getUsername();
        this.adapter.accounts.remove(position);
        SessionManager.saveUserList(this.adapter.accounts);
        this.adapter.notifyDataSetChanged();
        // Sent last, so the handler already sees the updated list when it runs.
        this.adapter.handler.sendMessage(message);
    }
}
