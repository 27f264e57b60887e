/*
 * Declares three connection modes as constants: NeverTry, Direct and ViaProxy.
 */
package com.fentenix.openid.service.network;

public enum ProxyMode {
	NeverTry, 
	Direct, 
	ViaProxy;
}
