/*
 * Confirms submitted feedback with a toast, hides the loading dialog and finishes the feedback
 * screen; since it touches views, it must run on the UI thread.
 */
package com.beltetec.gamesdk.windowview;

import com.dordario.tools.basetools.CommonUtils;

class SubmitSuccessRunnable implements Runnable {
    final East2dUserFeekUI ui;

    SubmitSuccessRunnable(East2dUserFeekUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        CommonUtils.getInstance().showToast(ui.context, "问题已提交,客服会尽快为你解决");
        ui.loadingDialog.hide();
        ui.finish();
    }
}
