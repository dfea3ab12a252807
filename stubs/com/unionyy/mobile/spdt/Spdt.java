// Stand-in for the maker's flavour library: the current flavour and the implementations registered by the host.
package com.unionyy.mobile.spdt;

import com.yy.mobile.config.BasicConfig;

import java.util.HashMap;
import java.util.Map;

public final class Spdt {

    /** The default flavour: none of the vendor flavours. */
    private static final Object DEFAULT_FLAVOR = new Object();
    private static final Map<Class<?>, Object> IMPLS = new HashMap<>();

    public static Object currentFlavor() {
        return DEFAULT_FLAVOR;
    }

    public static synchronized <T> void register(Class<T> type, T impl) {
        IMPLS.put(type, impl);
    }

    public static synchronized <T> T ofOrNull(Class<T> type) {
        return type.cast(IMPLS.get(type));
    }

    public static <T> T of(Class<T> type) {
        T impl = ofOrNull(type);
        if (impl == null) {
            throw new IllegalStateException("no implementation of " + type.getName());
        }
        return impl;
    }

    public static String string(int resId) {
        return BasicConfig.getInstance().getAppContext().getString(resId);
    }
}
