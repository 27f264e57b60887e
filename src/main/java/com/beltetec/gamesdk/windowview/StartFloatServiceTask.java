/*
 * Starts FloatService with the visibility flag given at construction in the float_view_visible
 * extra; startService delivers the intent again if the service already runs.
 */
package com.beltetec.gamesdk.windowview;

import android.content.Context;
import android.content.Intent;

class StartFloatServiceTask implements Runnable {
    private final Context context;
    private final boolean visible;

    StartFloatServiceTask(Context context, boolean visible) {
        this.context = context;
        this.visible = visible;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, FloatService.class);
        intent.putExtra("float_view_visible", visible);
        context.startService(intent);
    }
}
