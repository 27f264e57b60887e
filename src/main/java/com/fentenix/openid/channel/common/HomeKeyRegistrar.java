/*
 * Registers a HomeKeyReceiver on the given context for home-key notifications; the receiver holds
 * a reference back to this registrar so it can reach the listener.
 */
package com.fentenix.openid.channel.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * HomekeyListener注册器
 * 
 */
public final class HomeKeyRegistrar {

	private IntentFilter filter;

	private Context context;

	private HomeKeyReceiver receiver;

	/**
	 * Package-private so HomeKeyReceiver can read it on each broadcast; null means home presses
	 * are ignored.
	 */
	HomeKeyListener listener;

	/**
	 * 构造函数
	 * 
	 * @param c 上下文
	 */
	public HomeKeyRegistrar(Context c) {

		context = c;

		receiver = new HomeKeyReceiver(this);

		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	/**
	 * 注册接收器
	 */
	public final void register() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 设置监听器
	 * 
	 * @param l 监听器
	 */
	public final void setListener(HomeKeyListener l) {
		this.listener = l;
	}

	/**
	 * 注销接收器
	 */
	public final void unregister() {
		if (receiver != null) {
			// Call only after register(): Android throws IllegalArgumentException when
			// unregistering a receiver that is not registered.
			context.unregisterReceiver(receiver);
		}
	}

}
