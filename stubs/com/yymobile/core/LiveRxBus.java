// Stand-in for the host's live-room event bus (the SDK's replies).
package com.yymobile.core;

import com.yy.mobile.RxBus;

public class LiveRxBus extends RxBus {

    private static final LiveRxBus INSTANCE = new LiveRxBus();

    public static LiveRxBus getInstance() {
        return INSTANCE;
    }
}
