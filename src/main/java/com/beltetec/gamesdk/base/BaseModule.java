/*
 * Base for pluggable SDK modules: ModuleManager calls onInit after registering one and onRelease
 * from releaseAll, and getContext reads the SDK singleton's context.
 */
package com.beltetec.gamesdk.base;

import android.content.Context;

import com.beltetec.gamesdk.OACGGameSDK;
import com.beltetec.lib.event.utils.GlobalEventSender;

public abstract class BaseModule extends GlobalEventSender {

    public void onInit() {

    }

    public void onRelease() {

    }

    protected Context getContext() {
        return OACGGameSDK.getInstance().getContext();
    }

}
