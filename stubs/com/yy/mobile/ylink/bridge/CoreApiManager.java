// Stand-in for the host's API bridge: the APIs registered by the host or the plugin, fetched by interface.
package com.yy.mobile.ylink.bridge;

import java.util.HashMap;
import java.util.Map;

public class CoreApiManager {

    private static final CoreApiManager INSTANCE = new CoreApiManager();
    private final Map<Class<?>, Object> mApis = new HashMap<>();

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void registerApi(Class<T> type, T api) {
        mApis.put(type, api);
    }

    public synchronized <T> T getApi(Class<T> type) {
        return type.cast(mApis.get(type));
    }
}
