/*
 * Adapts TextWatcher to InputChangeListener. The before and during callbacks do nothing, and
 * afterTextChanged notifies the listener once per edit without passing the text, so the listener
 * reads the field itself. A null listener makes the watcher inert.
 */
package com.fentenix.openid.channel.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the listener after every change of the text.
 */
public class TextWatcherBase implements TextWatcher {
    private final InputChangeListener listener;

    public TextWatcherBase(InputChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (listener != null) {
            listener.onInputChanged();
        }
    }
}
