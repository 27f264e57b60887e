/*
 * Forwards the feedback request's outcome to the screen; start and progress callbacks are ignored.
 */
package com.beltetec.gamesdk.windowview;

import com.dordario.tools.http.HttpCallback;

/**
 * Callback of the feedback submit: success closes the screen, failure reports it.
 */
class FeedbackSubmitCallback implements HttpCallback {
    final East2dUserFeekUI ui;

    FeedbackSubmitCallback(East2dUserFeekUI ui) {
        this.ui = ui;
    }

    @Override
    public void onStart(int requestId) {
    }

    @Override
    public void onProgress(int requestId, int progress, int max) {
    }

    @Override
    public void onSuccess(Object response, int requestId) {
        // Any successful HTTP answer counts as done; the response body is not checked.
        ui.onFeedbackDone();
    }

    @Override
    public void onFailure(int requestId) {
        ui.onFeedbackFailed();
    }
}
