/*
 * Click handler paired with ContactInfoUpdater: it reads back the text that class wrote into
 * qqView, cuts off the label and copies only the number.
 */
package com.beltetec.gamesdk.windowview;

import android.view.View;

import com.dordario.tools.basetools.CommonUtils;
import com.beltetec.ydqgamelib.tools.ScreenUtils;

/**
 * Copies the service QQ number shown in qqView to the clipboard.
 */
class CopyQqListener implements View.OnClickListener {
    final East2dUserFeekUI ui;

    CopyQqListener(East2dUserFeekUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        String qqText = ui.qqView.getText().toString().trim();
        // Skips the six-character label 客服QQ号：, so "客服QQ号：10001" copies "10001"; trim runs first,
        // so leading spaces cannot shift the cut.
        String qqNumber = qqText.substring(6, qqText.length());
        ScreenUtils.getInstance().copyToClipboard(qqNumber, ui.context);
        CommonUtils.getInstance().showToast(ui.context, "已复制到剪切板");
    }
}
