/*
 * Notified when an input's text changes; it receives no details of the change.
 */
package com.fentenix.openid.channel.common;

public interface InputChangeListener {
    public void onInputChanged();
}
