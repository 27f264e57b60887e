package com.beltetec.gamesdk.windowview;

import com.dordario.tools.basetools.CommonUtils;

/**
 * Runs on the UI thread after a submit fails: closes the loading dialog and tells the user.
 */
class FeedbackFailedRunnable implements Runnable {
    final East2dUserFeekUI ui;

    FeedbackFailedRunnable(East2dUserFeekUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        // Touches views, so this runs on the UI thread; the loading dialog is hidden before the
        // toast.
        ui.loadingDialog.hide();
        CommonUtils.getInstance().showToast(ui.context, "提交失败，请稍后重试");
    }
}
