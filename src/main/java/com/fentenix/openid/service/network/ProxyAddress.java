/*
 * An abstract host and port pair whose toString gives "host:port", which is used to build proxied
 * request urls.
 */
package com.fentenix.openid.service.network;

public abstract class ProxyAddress {

	public abstract String getHost();

	public abstract int getPort();

	public static ProxyAddress DEFAULT_PROXY = new DefaultProxyAddress();

	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(getHost())).append(':').append(getPort())
				.toString();
	}
}
