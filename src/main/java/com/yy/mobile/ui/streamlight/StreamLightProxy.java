/*
 * Settings read by StreamLightController: the top-panel flag, reverse order, and the portrait
 * offset in dp that layLanes applies. Two more flags, mGiftUIShowNeedOffset (true by default) and
 * mCancleFreeGiftStreamLightLimit, are only written here.
 */
package com.yy.mobile.ui.streamlight;

import android.graphics.Rect;

/**
 * 流光区域的布局设置：竖屏顶部面板、竖屏偏移（dp）、倒序排列等
 */
public class StreamLightProxy {

    private boolean mGiftUIShowNeedOffset = true;
    private boolean mReverseOrderStreamlightPos;
    private boolean mCancleFreeGiftStreamLightLimit;
    private boolean mTopPannel;
    private Rect mOffsetMarginPortrait = new Rect();

    public void setGiftUIShowNeedOffset(boolean needOffset) {
        mGiftUIShowNeedOffset = needOffset;
    }

    public void setReverseOrderStreamlightPos(boolean reverse) {
        mReverseOrderStreamlightPos = reverse;
    }

    public boolean isReverseOrderStreamlightPos() {
        return mReverseOrderStreamlightPos;
    }

    public void setCancleFreeGiftStreamLightLimit(boolean cancel) {
        mCancleFreeGiftStreamLightLimit = cancel;
    }

    public void setTopPannel(boolean topPannel) {
        mTopPannel = topPannel;
    }

    public boolean isTopPannel() {
        return mTopPannel;
    }

    public void setOffsetMarginPortrait(Rect offset) {
        // Keeps the Rect itself, not a copy, so later changes to it show at the next layout.
        mOffsetMarginPortrait = offset;
    }

    public Rect getOffsetMarginPortrait() {
        return mOffsetMarginPortrait;
    }
}
