/*
 * Supplies the system-wide default proxy host and port from android.net.Proxy.
 */
package com.fentenix.openid.service.network;

import android.net.Proxy;

class DefaultProxyAddress extends ProxyAddress {
	@Override
	public String getHost() {
		return Proxy.getDefaultHost();
	}

	@Override
	public int getPort() {
		return Proxy.getDefaultPort();

	}

}
