/*
 * Builds the confession wall's views in code and moves broadcasts through them. A vertical root,
 * right-aligned in a RelativeLayout parent and hidden at first, holds a detail TextView above a
 * container TextView, and both start hidden too. notifyBroadCastView shows a broadcast in the
 * detail view and slides it in from the right before calling the listener;
 * notifyBroadCast2Confession then copies that text into the container and hides the detail. The
 * root appears only through showConfessionRootView, and only while no outside lock is set.
 */
package com.yy.mobile.ui.comfessionwall;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.comfessionwall.ConfessionWallBean;

/**
 * 表白墙的视图：广播详情（detail）与表白墙容器（confession container）。广播先在详情里显示，
 * 再收进容器；外部可锁住整个表白墙不显示。
 */
public class ConfessionWallViewManager {

    /**
     * Gets true when the slide was cancelled, false when it ran to its end.
     */
    public interface OnAnimationFinishedListener {
        void onFinished(boolean stopByCancel);
    }

    private static final long BROADCAST_ANIM_MS = 500L;

    private final LinearLayout mRootView;
    private final TextView mDetailView;
    private final TextView mContainerView;
    /**
     * Set once the container has taken a broadcast; nothing here clears it.
     */
    private boolean mLoadConfessionContainer;
    /**
     * Read only by showConfessionRootView, so locking does not hide a root that is already
     * visible.
     */
    private boolean mOutSizeVisibleLock;
    private Animator mAnimator;

    public ConfessionWallViewManager(Context context) {
        mRootView = new LinearLayout(context);
        mRootView.setId(R.id.confession_wall_root);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRootView.setLayoutParams(params);
        mRootView.setVisibility(View.GONE);
        mDetailView = newText(context, R.id.confession_wall_detail, R.color.confession_wall_detail_bg);
        mContainerView = newText(context, R.id.confession_wall_container, R.color.confession_wall_container_bg);
    }

    private TextView newText(Context context, int id, int colorRes) {
        TextView text = new TextView(context);
        text.setId(id);
        text.setBackgroundResource(colorRes);
        text.setTextColor(Color.WHITE);
        int padding = (int) ResolutionUtils.convertDpToPixel(6, context);
        text.setPadding(padding, padding, padding, padding);
        text.setVisibility(View.GONE);
        mRootView.addView(text);
        return text;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setDetailLayoutParams(LinearLayout.LayoutParams params) {
        mDetailView.setLayoutParams(params);
    }

    public void setWallContainerLayoutParams(LinearLayout.LayoutParams params) {
        mContainerView.setLayoutParams(params);
    }

    /** Shows the broadcast in the detail view at once. */
    public void loadData(ConfessionWallBean bean) {
        if (bean == null) {
            return;
        }
        mDetailView.setText(bean.content);
        // Clears any offset left by a cancelled slide so the text appears in place.
        mDetailView.setTranslationX(0);
        mDetailView.setVisibility(View.VISIBLE);
    }

    /** Slides the broadcast into the detail view, then reports to the listener. */
    public void notifyBroadCastView(ConfessionWallBean bean, final OnAnimationFinishedListener listener) {
        loadData(bean);
        // Slides from 240dp right of its place back to 0 over 500 ms; a null bean still animates
        // whatever text the detail view already holds.
        mAnimator = ObjectAnimator.ofFloat(mDetailView, View.TRANSLATION_X,
                ResolutionUtils.convertDpToPixel(240, mDetailView.getContext()), 0f).setDuration(BROADCAST_ANIM_MS);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel as well, so this flag lets the
            // single end callback tell the two cases apart.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listener runs, so a listener that starts another slide keeps
                // that new animator referenced.
                mAnimator = null;
                listener.onFinished(mCanceled);
            }
        });
        mAnimator.start();
    }

    /** Moves the broadcast shown in the detail view into the confession container. */
    public void notifyBroadCast2Confession() {
        // With the detail hidden there is nothing to move, so a repeated call does nothing.
        if (!isDetailViewIsShow()) {
            return;
        }
        mContainerView.setText(mDetailView.getText());
        mContainerView.setVisibility(View.VISIBLE);
        mDetailView.setVisibility(View.GONE);
        mLoadConfessionContainer = true;
    }

    public void showConfessionRootView() {
        if (!mOutSizeVisibleLock) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void hideConfessionRootView() {
        mRootView.setVisibility(View.GONE);
    }

    /** While locked from outside, the wall stays hidden. */
    public void setOutSizeConfessionVisibleLock(boolean lock) {
        mOutSizeVisibleLock = lock;
    }

    public boolean isDetailViewIsShow() {
        return mDetailView.getVisibility() == View.VISIBLE;
    }

    public boolean isLoadConfessionContainer() {
        return mLoadConfessionContainer;
    }

    /** Stops a running broadcast animation and puts the detail view back in place. */
    public void resetConfessionWallView() {
        // The cancel still reaches the listener with stopByCancel true, since listeners stay
        // attached here.
        clearAllAnimation();
        mDetailView.setTranslationX(0);
    }

    public void clearAllAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDetailView.clearAnimation();
    }

    public void onDispose() {
        if (mAnimator != null) {
            // Listeners are removed first, so disposing cancels the slide without calling back
            // into the owner.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
