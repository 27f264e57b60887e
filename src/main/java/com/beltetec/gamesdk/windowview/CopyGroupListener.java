/*
 * Copies the official group number shown in qqGroupView to the clipboard and confirms with a
 * toast.
 */
package com.beltetec.gamesdk.windowview;

import android.view.View;

import com.dordario.tools.basetools.CommonUtils;
import com.beltetec.ydqgamelib.tools.ScreenUtils;

class CopyGroupListener implements View.OnClickListener {
    final East2dUserFeekUI ui;

    CopyGroupListener(East2dUserFeekUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        String groupText = ui.qqGroupView.getText().toString().trim();
        // Drops the six-character label 官方交流群： that ContactInfoUpdater writes, so "官方交流群：12345"
        // copies "12345"; text shorter than six characters makes substring throw.
        String groupNumber = groupText.substring(6, groupText.length());
        ScreenUtils.getInstance().copyToClipboard(groupNumber, ui.context);
        CommonUtils.getInstance().showToast(ui.context, "已复制到剪切板");
    }
}
