/*
 * Receives payment events from GlobalEventBus for IappayUI and hands each to a PayResultTask on
 * the UI thread, since events can come from IappayTask's worker thread. Every event is cast to
 * PayEvent.
 */
package com.beltetec.gamesdk.fentenix;

import com.beltetec.gamesdk.pay.PayEvent;
import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;

class PayEventListener implements EventListener {
    final IappayUI activity;

    PayEventListener(IappayUI activity) {
        this.activity = activity;
    }

    public void onPayEvent(final PayEvent payEvent) {
        final String eventType = payEvent.getName();
        final String message = payEvent.getMessage();
        activity.runOnUiThread(new PayResultTask(this, eventType, message));
    }

    @Override
    public void onEvent(Event event) {
        onPayEvent((PayEvent) event);
    }
}
