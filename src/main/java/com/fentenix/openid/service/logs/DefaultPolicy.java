/*
 * Stateless policy type; FileTracer's short constructor passes the shared instance as its default.
 */
package com.fentenix.openid.service.logs;

public class DefaultPolicy {
    public static final DefaultPolicy instance;

    static {
        instance = new DefaultPolicy();
    }

    public DefaultPolicy() {
    }
}
