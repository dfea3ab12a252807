// Stand-in for the host's Rx helpers.
package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

public class RxUtils {

    /** An error consumer that logs the error under tag. */
    public static Consumer<Throwable> errorConsumer(final String tag, final String msg) {
        return throwable -> MLog.error(tag, msg, throwable);
    }
}
