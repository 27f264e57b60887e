package com.fentenix.openid.channel.widget;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only letters and digits be typed into the user name and password fields.
 */
final class CollectKeyListener extends NumberKeyListener {
    /**
     * Only ASCII letters and digits. Spaces, symbols and non-Latin characters are rejected.
     */
    private static final char[] ACCEPTED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
    final CollectView collectView;

    CollectKeyListener(CollectView collectView) {
        this.collectView = collectView;
    }

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        // Uses the text class, so the keyboard is not number-only even though digits are accepted.
        return InputType.TYPE_CLASS_TEXT;
    }
}
