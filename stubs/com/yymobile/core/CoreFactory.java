// Stand-in for the host's older core lookup: hands on to ICoreManagerBase's registry.
package com.yymobile.core;

public class CoreFactory {

    public static <T> T getCore(Class<T> type) {
        return ICoreManagerBase.getCore(type);
    }
}
