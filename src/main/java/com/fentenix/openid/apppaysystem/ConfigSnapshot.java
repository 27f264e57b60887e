/*
 * Immutable record of connectivity and the system proxy host and port at one moment. Its
 * constructor is package-private, so only this package creates one.
 */
package com.fentenix.openid.apppaysystem;

/**
 * 某一时刻的网络配置：是否连通及系统代理。
 */
public final class ConfigSnapshot {
    public final boolean connected;
    public final String proxyHost;
    public final int proxyPort;

    ConfigSnapshot(boolean connected, String proxyHost, int proxyPort) {
        this.connected = connected;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }
}
