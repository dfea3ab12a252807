/*
 * Wraps a platform Toast built by either makeText overload, passing the duration straight through;
 * the private constructor means instances come only from makeText, and show just shows the wrapped
 * toast.
 */
package com.yy.mobile.ui.widget.toast;

import android.content.Context;

/**
 * 插件的 Toast，显示在 Android 的 Toast 上
 */
public class Toast {

    private final android.widget.Toast mToast;

    private Toast(android.widget.Toast toast) {
        mToast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, duration));
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return new Toast(android.widget.Toast.makeText(context, resId, duration));
    }

    public void show() {
        mToast.show();
    }
}
