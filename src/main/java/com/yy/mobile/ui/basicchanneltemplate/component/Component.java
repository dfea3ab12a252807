/*
 * A Fragment base for live-room components that ties event binding to the lifecycle: onEventBind
 * runs after the superclass onCreate and onEventUnBind before the superclass onDestroy, so
 * subclasses override those hooks. Configuration changes reach onOrientationChanged as a landscape
 * flag. It also holds the attached Context, a main-looper Handler and an untyped template object
 * set from outside.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.yy.android.sniper.api.event.EventCompat;

/**
 * 直播间组件：事件在 onCreate 绑定、onDestroy 解绑，横竖屏变化转给 onOrientationChanged
 */
public class Component extends Fragment implements EventCompat {

    protected Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Object mRoot;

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
        // Portrait and undefined orientations both report false.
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

    /** The template (the live room) that holds this component. */
    public void setTemplate(Object root) {
        mRoot = root;
    }

    public Object getRoot() {
        return mRoot;
    }

    public void hideSelf() {
        if (isAdded()) {
            // A component that is not added has no fragment manager to hide it with, so nothing
            // happens; allowing state loss avoids failing when the activity has already saved its
            // state.
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    public boolean checkActivityValid() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }
}
