/*
 * Receives the network snapshots from before and after each change; previous is null the first
 * time.
 */
package com.fentenix.openid.apppaysystem;

/**
 * 网络配置变化的监听
 */
public interface ChangeListener {
    void onChanged(ConfigSnapshot previous, ConfigSnapshot current);
}
