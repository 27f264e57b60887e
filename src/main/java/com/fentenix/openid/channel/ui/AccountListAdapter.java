/*
 * Feeds a list of UserInfo accounts into a list view, one row per account showing its username and
 * a delete icon. getView inflates the row layout by resource name only for new rows, keeps its
 * child views in an AccountViewHolder stored as the view tag, and binds each delete icon to a
 * DeleteAccountClickListener that shares this adapter's list and handler.
 */
package com.fentenix.openid.channel.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.common.ResourceUtil;

import java.util.List;

/**
 * 多帐号切换列表数据适配器对象
 */
public final class AccountListAdapter extends BaseAdapter {
	/**
	 * Receives the message sent by DeleteAccountClickListener after a row is deleted.
	 */
	Handler handler;
	private Context context;
	/**
	 * Held by reference, so removals made by the delete listener also change the list the caller
	 * passed in; each element is cast to UserInfo in getView.
	 */
	List accounts;

	public AccountListAdapter(Context context, List data, Handler handler) {
		this.context = context;
		this.accounts = data;
		this.handler = handler;
	}

	@Override
	public final int getCount() {
		return accounts.size();
	}

	@Override
	public final Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder;
		// Only new rows are inflated; a recycled convertView already carries its holder in the
		// tag.
		if (convertView == null) {
			holder = new AccountViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "ipay_openid_account_listitem_layout"), null);
			holder.usernameText = (TextView) convertView.findViewById(
					ResourceUtil.getId(context, "username_textview"));
			holder.deleteIcon = (ImageView) convertView.findViewById(
					ResourceUtil.getId(context, "delete_account_imageview"));
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}
		// 数据更新
		UserInfo info = (UserInfo) accounts.get(position);
        holder.usernameText.setText(info.getUsername());
        // A new listener is set on every bind, so a recycled row deletes the account it now shows,
        // not the one it showed before.
        holder.deleteIcon.setOnClickListener(new DeleteAccountClickListener(this, info, position));
		return convertView;
	}
}
