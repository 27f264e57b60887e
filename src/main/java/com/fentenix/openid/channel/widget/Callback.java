/*
 * Single-method hook that MessageDialog's positive button runs through ButtonClickListener after
 * the dialog is dismissed.
 */
package com.fentenix.openid.channel.widget;

public interface Callback {
    void onConfirm();
}
