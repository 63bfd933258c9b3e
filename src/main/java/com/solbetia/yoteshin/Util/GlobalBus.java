package com.solbetia.yoteshin.Util;

import org.greenrobot.eventbus.EventBus;

public class GlobalBus {

    /**
     * The one bus of the app.
     */
    public static EventBus getBus() {
        // The library's process-wide default bus, the same one reached by calling getDefault
        // directly.
        return EventBus.getDefault();
    }
}
