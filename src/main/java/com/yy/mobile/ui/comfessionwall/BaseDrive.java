/*
 * Gives the confession wall its loading switch and layout: loading is always on, the detail view
 * is 240dp wide and the container 160dp wide with a 4dp top margin, and both wrap their content's
 * height.
 */
package com.yy.mobile.ui.comfessionwall;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yy.mobile.util.ResolutionUtils;

/**
 * 表白墙在模板里的驱动：是否加载，以及广播详情与表白墙容器的布局参数
 */
public class BaseDrive {

    private final Context mContext;

    public BaseDrive(Context context) {
        mContext = context;
    }

    public boolean isLoadDrive() {
        return true;
    }

    public LinearLayout.LayoutParams getDetailLayoutParams() {
        return new LinearLayout.LayoutParams(dp(240), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public LinearLayout.LayoutParams getContainerLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(160), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(4);
        return params;
    }

    private int dp(float dp) {
        // The int cast drops any fractional pixel.
        return (int) ResolutionUtils.convertDpToPixel(dp, mContext);
    }
}
