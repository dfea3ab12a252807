// Stand-in for the host's core manager: the cores the host registers, fetched by interface.
package com.yymobile.core;

import com.yymobile.core.basechannel.IChannelLinkCore;

import java.util.HashMap;
import java.util.Map;

public class ICoreManagerBase {

    private static final Map<Class<?>, Object> CORES = new HashMap<>();

    public static synchronized <T> void registerCore(Class<T> type, T core) {
        CORES.put(type, core);
    }

    public static synchronized <T> T getCore(Class<T> type) {
        return type.cast(CORES.get(type));
    }

    public static IChannelLinkCore getChannelLinkCore() {
        return getCore(IChannelLinkCore.class);
    }
}
