/*
 * When scrolling is off, both touch hooks return false, so the pager neither takes touches from
 * its children nor reacts to swipes. setCurrentItem still changes pages.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的 ViewPager：setCanScroll(false) 后只能由代码切页
 */
public class ControlTouchViewPager extends ViewPager {
    private boolean mCanScroll = true;

    public ControlTouchViewPager(Context context) {
        super(context);
    }

    public ControlTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when scrolling is disabled, super is never called and the
        // pager's drag tracking is not updated at all.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
