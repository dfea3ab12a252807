/*
 * A DialogFragment base for live-room popups, wired like the fragment components: events are bound
 * after the superclass onCreate and unbound before the superclass onDestroy, and configuration
 * changes reach onOrientationChanged as a landscape flag. It adds short toasts that are skipped
 * while the popup has no context, and a network check built on the Context captured in onAttach.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.ui.widget.toast.Toast;

/**
 * 直播间弹窗组件：事件在 onCreate 绑定、onDestroy 解绑，横竖屏变化转给 onOrientationChanged
 */
public class PopupComponent extends DialogFragment implements EventCompat {

    protected Context mContext;
    /**
     * Tied to the main looper, so posted work runs on the UI thread whatever thread created the
     * popup.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public void onOrientationChanged(boolean isLandscape) {
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean checkActivityValid() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

    public void toast(String text) {
        // getContext() is null before attach and after detach; a toast asked for then is dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(int resId) {
        toast(resId, android.widget.Toast.LENGTH_SHORT);
    }

    public void toast(int resId, int duration) {
        if (getContext() != null) {
            Toast.makeText(getContext(), resId, duration).show();
        }
    }

    public boolean isNetworkAvailable() {
        // Each step tolerates null: no context, no connectivity service or no active network all
        // count as offline.
        ConnectivityManager manager = mContext == null ? null
                : (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** true while the network is missing, so that the caller shows the network toast. */
    public boolean isNetVisible() {
        // True exactly when isNetworkAvailable is false.
        return !isNetworkAvailable();
    }

    public void checkNetToast() {
        if (!isNetworkAvailable()) {
            // A fixed text shown with the short duration through toast(String), so it too is
            // skipped without a context.
            toast("网络不给力，请检查网络设置");
        }
    }
}
