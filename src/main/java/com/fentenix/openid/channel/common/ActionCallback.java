/*
 * Callback for a single action, taking no arguments and returning nothing.
 */
package com.fentenix.openid.channel.common;

public interface ActionCallback {
    void onAction();
}
