package com.yy.live.basic.module.management;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What a module is given: the room's activity and the views it may add to (view 0 first).
 */
public class ELModuleContext {

    private final Activity mActivity;
    private final ViewGroup[] mViews;

    public ELModuleContext(Activity activity, ViewGroup... views) {
        mActivity = activity;
        mViews = views;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ViewGroup getView(int index) {
        return mViews[index];
    }
}
