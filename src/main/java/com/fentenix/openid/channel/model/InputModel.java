/*
 * Mutable holder of one CollectView row's display settings. The screen fills it through setters
 * before building the view, and reset returns it to its defaults.
 */
package com.fentenix.openid.channel.model;

import android.graphics.drawable.Drawable;

/**
 * What a CollectView row shows: title, hint, help text, icon and the state of its clear button
 * (0 = tip icon while idle, 1 = clear icon only while there is text).
 */
public class InputModel {
    private String title;
    private String hint;
    private String helpText;
    private boolean help;
    private boolean enabled = true;
    private Drawable icon;
    private int clearState = 1;
    /**
     * -1 means no button state; hasButtonState is true only for values of 0 or more.
     */
    private int buttonState = -1;

    /**
     * Restores exactly the field initializers, so a reused model behaves like a new one.
     */
    public void reset() {
        title = null;
        hint = null;
        helpText = null;
        help = false;
        enabled = true;
        icon = null;
        clearState = 1;
        buttonState = -1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getHelpText() {
        return helpText;
    }

    /**
     * Sets only the help flag; the text shown in the help view comes from setHelpText.
     */
    public void showActionButton() {
        help = true;
    }

    public boolean hasHelp() {
        return help;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getClearState() {
        return clearState;
    }

    public boolean hasButtonState() {
        return buttonState >= 0;
    }

    public int getButtonState() {
        return buttonState;
    }
}
