/*
 * Keeps network configuration as static state. onNetworkChanged builds a fresh ConfigSnapshot and
 * hands the previous and new snapshots to every registered listener. shouldUseProxy reads the
 * system proxy live, not from that snapshot. Listeners are held in a copy-on-write list, so one
 * added during a notification does not disturb the loop in progress.
 */
package com.fentenix.openid.apppaysystem;

import android.net.Proxy;

import com.fentenix.openid.channel.common.NetworkUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态：是否应尝试系统代理，及网络变化时通知监听者。
 */
public final class NetworkChecker {

    private static final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
    private static ConfigSnapshot current;

    /** 设置了系统代理时才尝试经代理发送 */
    public static boolean shouldUseProxy() {
        return Proxy.getDefaultHost() != null && Proxy.getDefaultPort() > 0;
    }

    public static void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /** 网络变化时由RunStateReceiver调用 */
    public static synchronized void onNetworkChanged() {
        // previous is null on the first change after startup, so listeners must handle a null
        // first argument.
        ConfigSnapshot previous = current;
        current = new ConfigSnapshot(NetworkUtil.isNetworkConnected(AppContext.getContext()),
                Proxy.getDefaultHost(), Proxy.getDefaultPort());
        for (ChangeListener listener : listeners) {
            listener.onChanged(previous, current);
        }
    }
}
