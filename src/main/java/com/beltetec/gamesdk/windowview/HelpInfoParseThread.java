/*
 * Parses the contact response off the UI thread, then posts a ContactInfoUpdater so the text views
 * change on the UI thread.
 */
package com.beltetec.gamesdk.windowview;

class HelpInfoParseThread extends Thread {
    final HelpInfoCallback parent;
    private final Object data;

    HelpInfoParseThread(HelpInfoCallback parent, Object data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        parent.ui.parseQqInfo(data);
        parent.ui.runOnUiThread(new ContactInfoUpdater(parent.ui));
    }
}
