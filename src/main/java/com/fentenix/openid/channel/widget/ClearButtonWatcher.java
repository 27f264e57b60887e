/*
 * Text watcher for a CollectView's edit field. It first forwards each change through
 * TextWatcherBase to the InputChangeListener. It then updates the trailing button from the new
 * text, the field's focus and the model's clear state.
 */
package com.fentenix.openid.channel.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.fentenix.openid.channel.common.InputChangeListener;
import com.fentenix.openid.channel.common.TextWatcherBase;
import com.fentenix.openid.channel.model.InputModel;

final class ClearButtonWatcher extends TextWatcherBase {
    final CollectView collectView;
    final InputModel model;

    ClearButtonWatcher(CollectView collectView, InputChangeListener listener, InputModel model) {
        super(listener);
        this.collectView = collectView;
        this.model = model;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The super call runs first, so the listener sees every change even when the button logic
        // below leaves the button as it is.
        super.afterTextChanged(editable);
        if (TextUtils.isEmpty(editable)) {
            // Empty text with clear state 0 brings back the tip icon; any other clear state hides
            // the button.
            if (this.model.getClearState() == 0) {
                this.collectView.setButtonState(0);
            } else {
                this.collectView.clearButton.setVisibility(View.GONE);
            }
        } else if (this.collectView.editText.hasFocus()) {
            this.collectView.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
