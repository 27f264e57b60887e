package com.beltetec.gamesdk.windowview;

/**
 * Parses the contact data and then reports completion; the order matters, since the completion
 * step reads the parsed values.
 */
class CallbackThread extends Thread {
    final FeedbackHttpCallback parent;
    private final Object data;

    CallbackThread(FeedbackHttpCallback parent, Object data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        parent.ui.parseQqInfo(data);
        parent.ui.runOnUiThread(new ContactInfoUpdater(parent.ui));
    }
}
