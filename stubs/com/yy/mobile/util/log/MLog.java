// Stand-in for the host's log library: writes to android.util.Log.
package com.yy.mobile.util.log;

import android.util.Log;

public class MLog {

    public static boolean isLogLevelAboveDebug() {
        return !Log.isLoggable("MLog", Log.DEBUG);
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void debug(Object tag, String msg) {
        Log.d(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), String.valueOf(msg));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
