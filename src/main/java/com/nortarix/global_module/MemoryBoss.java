/*
 * Callback object for the system's memory signals; it logs trim levels and low-memory events and
 * takes no other action.
 */
package com.nortarix.global_module;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * Logs the memory trim levels the system reports.
 */
public class MemoryBoss implements ComponentCallbacks2 {
    @Override
    public void onTrimMemory(int level) {
        Logger.logmsg(Logger.MEMORY_USAGE, "onTrimMemory level [%d]", level);
    }

    /**
     * Required by the interface; a configuration change needs no action here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        Logger.logmsg(Logger.MEMORY_USAGE, "onLowMemory");
    }
}
