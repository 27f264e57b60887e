package com.beltetec.gamesdk.windowview;

import com.dordario.tools.http.HttpCallback;

/**
 * Both success and failure end in onFeedbackFailed, so the result of this request never reaches
 * the user as a success.
 */
class RetryHttpCallback implements HttpCallback {
    final East2dUserFeekUI ui;

    RetryHttpCallback(East2dUserFeekUI ui) {
        this.ui = ui;
    }

    @Override
    public void onStart(int requestId) {
    }

    @Override
    public void onProgress(int requestId, int progress, int max) {
    }

    @Override
    public void onSuccess(Object contactData, int requestId) {
        ui.onFeedbackFailed();
    }

    @Override
    public void onFailure(int requestId) {
        ui.onFeedbackFailed();
    }
}
