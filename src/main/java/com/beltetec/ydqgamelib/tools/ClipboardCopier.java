/*
 * A Runnable that puts a string on the system clipboard. ScreenUtils.copyToClipboard posts it to
 * the activity's UI thread, so the clipboard call runs there.
 */
package com.beltetec.ydqgamelib.tools;

import android.content.Context;
import android.text.ClipboardManager;

class ClipboardCopier implements Runnable {
    private final Context context;
    final ScreenUtils owner;
    private final String text;

    ClipboardCopier( ScreenUtils owner, Context context, String text ) {
        this.owner   = owner;
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        ((ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }
}
