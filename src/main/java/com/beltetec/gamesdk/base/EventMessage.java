/*
 * Event subclass that passes an event type string and a payload value straight to the Event
 * constructor.
 */
package com.beltetec.gamesdk.base;

import com.beltetec.lib.event.core.Event;

public class EventMessage extends Event {

    public EventMessage(String eventType, Object value) {
        super(eventType, value);
    }
}
