package com.fentenix.openid.channel.widget;

import android.view.View;

/**
 * The icon at the end of a row: in state 1 it clears the field, in state 0 (tip) it shows the
 * field's hint as the row's tip.
 */
final class ClearClickListener implements View.OnClickListener {
    final CollectView collectView;

    ClearClickListener(CollectView collectView) {
        this.collectView = collectView;
    }

    @Override
    public final void onClick(View view) {
        // Integer.valueOf(1).equals also accepts a null or non-Integer tag, which falls through to
        // the tip branch.
        if (Integer.valueOf(1).equals(view.getTag())) {
            this.collectView.editText.setText("");
        } else {
            CharSequence hint = this.collectView.editText.getHint();
            // A null hint passes null to setTip.
            this.collectView.setTip(hint == null ? null : hint.toString());
        }
    }
}
