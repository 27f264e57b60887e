/*
 * HTTP callback for the contact-info request: on success it hands the response to a new
 * HelpInfoParseThread, on failure it only hides the loading dialog, and start and progress are
 * ignored.
 */
package com.beltetec.gamesdk.windowview;

import com.dordario.tools.http.HttpCallback;

class HelpInfoCallback implements HttpCallback {
    final East2dUserFeekUI ui;

    HelpInfoCallback(East2dUserFeekUI ui) {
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
        // Parsing runs on its own thread, which then posts the view update back to the UI thread.
        new HelpInfoParseThread(this, contactData).start();
    }

    @Override
    public void onFailure(int requestId) {
        ui.loadingDialog.hide();
    }
}
