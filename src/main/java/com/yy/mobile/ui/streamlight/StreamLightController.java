/*
 * Adds LANE_COUNT empty lanes to a RelativeLayout root and places them by the settings of a
 * StreamLightProxy. initArea creates the lanes and reads the orientation; onOrientationChanged,
 * and setStreamLightProxy with relayout true, place them again. Each pass gives every lane fresh
 * params: full width, LANE_HEIGHT_DP high, aligned to the root's top or bottom, with margins given
 * in dp.
 */
package com.yy.mobile.ui.streamlight;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 流光控制器：按 StreamLightProxy 的设置把流光跑道排进根布局，横竖屏切换时重排
 */
public class StreamLightController {

    static final int LANE_COUNT = 2;
    static final int LANE_HEIGHT_DP = 44;

    protected final FragmentManager mFragmentManager;
    /**
     * The default proxy lets layLanes run before any proxy is set: bottom panel, normal order and
     * zero offset.
     */
    private StreamLightProxy mProxy = new StreamLightProxy();
    /**
     * Filled only by initArea; before that, layLanes places nothing.
     */
    private final List<View> mLanes = new ArrayList<>();
    private boolean mLandscape;

    public StreamLightController(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setStreamLightProxy(StreamLightProxy proxy, boolean relayout) {
        mProxy = proxy;
        if (relayout) {
            layLanes();
        }
    }

    public void initArea(Activity activity, RelativeLayout root) {
        mLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        for (int i = 0; i < LANE_COUNT; i++) {
            View lane = new FrameLayout(activity);
            lane.setBackgroundResource(R.color.stream_light_lane_bg);
            root.addView(lane);
            mLanes.add(lane);
        }
        layLanes();
    }

    public void onOrientationChanged(boolean isLandscape) {
        mLandscape = isLandscape;
        layLanes();
    }

    /** Lanes stack from the top in the top panel, else from the bottom; the offset is for portrait. */
    private void layLanes() {
        // Landscape ignores the portrait offset, leaving only the stacking shift.
        Rect offset = mLandscape ? new Rect() : mProxy.getOffsetMarginPortrait();
        for (int i = 0; i < mLanes.size(); i++) {
            View lane = mLanes.get(i);
            // Reverse order swaps the slots: of two lanes, lane 0 takes slot 1.
            int slot = mProxy.isReverseOrderStreamlightPos() ? mLanes.size() - 1 - i : i;
            int shift = slot * LANE_HEIGHT_DP;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(lane, LANE_HEIGHT_DP));
            params.addRule(mProxy.isTopPannel() ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The shift goes on the margin of the aligned edge, so lanes stack away from that
            // edge: bottom panel, slot 1 and offset bottom 10 give a bottom margin of dp(54).
            params.setMargins(dp(lane, offset.left), dp(lane, offset.top + (mProxy.isTopPannel() ? shift : 0)),
                    dp(lane, offset.right), dp(lane, offset.bottom + (mProxy.isTopPannel() ? 0 : shift)));
            lane.setLayoutParams(params);
        }
    }

    /**
     * The cast truncates the pixel value toward zero.
     */
    private static int dp(View view, int dp) {
        return (int) ResolutionUtils.convertDpToPixel(dp, view.getContext());
    }
}
