/*
 * Base for tracers that gate event logging on an enabled flag and leave storage to a subclass. The
 * constructor applies the level mask, flag and policy through their setters. logEvent checks the
 * flag and then calls writeEvent, whose subclass decides how the event becomes a stored line.
 */
package com.fentenix.openid.service.logs;

import java.util.Map;

public abstract class BaseTracer {
    /**
     * Volatile so a setEnabled call on one thread is seen by logEvent running on another.
     */
    private volatile boolean enabled;
    private volatile int levelMask;
    private DefaultPolicy policy;

    public BaseTracer(final int levelMask, final boolean enabled, final DefaultPolicy policy) {
        super();
        this.levelMask = 0x3f;
        this.enabled = true;
        this.setLevelMask(levelMask);
        this.setEnabled(enabled);
        this.setPolicy(policy);
    }

    public void setLevelMask(final int levelMask) {
        this.levelMask = levelMask;
    }

    public void setPolicy(final DefaultPolicy policy) {
        this.policy = policy;
    }

    protected abstract void writeLine(final String line);

    protected abstract void writeEvent(final String eventId, final String groupId, final Map attributes);

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The flag is read once per call, so an event that passed the check just before
     * setEnabled(false) is still written.
     */
    public void logEvent(final String eventId, final String groupId, final Map attribute) {
        if(this.getEnabled()) {
            this.writeEvent(eventId, groupId, attribute);
        }
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
