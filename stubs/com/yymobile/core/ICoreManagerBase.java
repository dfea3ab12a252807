// Stand-in for the host's core manager: the cores the host registers, fetched by interface.
package com.yymobile.core;

import com.yy.android.sniper.api.event.EventCompat;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.pay.IPayCore;
import com.yymobile.core.user.IUserCore;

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

    /** A client hears the host's events until it is removed. */
    public static void addClient(Object client) {
        if (client instanceof EventCompat) {
            ((EventCompat) client).onEventBind();
        }
    }

    public static void removeClient(Object client) {
        if (client instanceof EventCompat) {
            ((EventCompat) client).onEventUnBind();
        }
    }

    public static IChannelLinkCore getChannelLinkCore() {
        return getCore(IChannelLinkCore.class);
    }

    public static IUserCore getUserCore() {
        return getCore(IUserCore.class);
    }

    public static IPayCore getPayCore() {
        return getCore(IPayCore.class);
    }
}
