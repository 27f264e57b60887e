/*
 * Names the two verbs; execute passes name() straight to setRequestMethod.
 */
package com.dordario.tools.http;

public enum HttpMethod {
	GET, POST
}
