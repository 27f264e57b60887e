/*
 * Focus handler for a CollectView that marks its underline selected while focused and swaps the
 * trailing button. Focus with text shows the clear icon; losing focus restores the tip icon or
 * hides the button, depending on the model's clear state.
 */
package com.fentenix.openid.channel.widget;

import android.text.TextUtils;
import android.view.View;

import com.fentenix.openid.channel.model.InputModel;

final class FocusChangeListener implements View.OnFocusChangeListener {

    final CollectView collectView;
    final InputModel model;

    FocusChangeListener(CollectView collectView, InputModel model) {
        this.collectView = collectView;
        this.model = model;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.collectView.focusLine.setSelected(true);
            // Gaining focus on an empty field leaves the button as it was.
            if (!TextUtils.isEmpty(this.collectView.editText.getText())) {
                this.collectView.setButtonState(1);
            }
        } else {
            this.collectView.focusLine.setSelected(false);
            // Mirrors the empty-text branch of ClearButtonWatcher, so losing focus hides the clear
            // icon even when text is present.
            if (this.model.getClearState() == 0) {
                this.collectView.setButtonState(0);
            } else {
                this.collectView.clearButton.setVisibility(View.GONE);
            }
        }

    }
}
