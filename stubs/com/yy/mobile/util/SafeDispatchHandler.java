// Stand-in for the host's safe handler: a Handler that swallows a callback's exception with a log.
package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.util.log.MLog;

public class SafeDispatchHandler extends Handler {

    public SafeDispatchHandler(Looper looper) {
        super(looper);
    }

    public SafeDispatchHandler(Looper looper, Handler.Callback callback, boolean async) {
        super(looper, callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Throwable t) {
            MLog.error("SafeDispatchHandler", "dispatchMessage error", t);
        }
    }
}
