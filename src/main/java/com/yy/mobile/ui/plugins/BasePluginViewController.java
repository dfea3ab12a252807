/*
 * Tracks one plugin's view and state: init adds a new empty FrameLayout to the given container,
 * onResume and onPause toggle a resumed flag, orientationChanged records the latest orientation,
 * and onDestroy pauses, detaches the view and drops the activity reference.
 */
package com.yy.mobile.ui.plugins;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 一个插件的视图控制器：attach 到 Activity，init 时把视图放进容器，onDestroy 时移除
 */
public class BasePluginViewController {

    private final int mPluginId;
    private Activity mActivity;
    private View mView;
    private boolean mResumed;
    private boolean mLandscape;

    public BasePluginViewController(int pluginId) {
        mPluginId = pluginId;
    }

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public void init(Activity activity, ViewGroup container, Bundle savedInstanceState) {
        mView = new FrameLayout(activity);
        container.addView(mView);
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public void orientationChanged(boolean isLandscape) {
        mLandscape = isLandscape;
    }

    public void onDestroy() {
        onPause();
        // Removes the view from whatever parent holds it at that moment, which need not be the
        // container given to init.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        mActivity = null;
    }

    public String getPluginId() {
        // The int id from the constructor as text, so 12 becomes "12".
        return String.valueOf(mPluginId);
    }

    public View getView() {
        return mView;
    }

    public boolean isResumed() {
        return mResumed;
    }

    public boolean isLandscape() {
        return mLandscape;
    }
}
