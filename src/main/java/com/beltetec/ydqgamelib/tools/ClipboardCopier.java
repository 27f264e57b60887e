package com.beltetec.ydqgamelib.tools;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * Posted to the UI thread by ScreenUtils.copyToClipboard, whose context must be an Activity or the
 * cast fails.
 */
class ClipboardCopier implements Runnable {
    private final Context context;
    final ScreenUtils owner;
    private final String text;

    ClipboardCopier( ScreenUtils screenutils, Context context1, String s ) {
        owner   = screenutils;
        context = context1;
        text = s;
    }

    @Override
    public void run() {
        ((ClipboardManager)context.getSystemService("clipboard")).setText(text);
    }
}
