/*
 * Shows vote panels over the live room, one for single votes (type 0) and one for VS votes (type
 * 1), and manages the gift icon while they are on screen. init adds a full-size RelativeLayout to
 * the module's first container. updateVoteInfo, reached from a bus event or called directly,
 * creates on first use a full-size backdrop and both panels, which start hidden and are anchored
 * to the bottom. While a vote is running it shows the panel for that vote type and registers a
 * callback that reopens it. When a vote finishes, the callback is dropped and the vote action is
 * hidden. The static isLandscapeState sets the panel sizes and turns off all gift-icon handling in
 * landscape. isHideGiftIconByVote makes sure the module only restores an icon that it hid itself.
 */
package com.yy.live.module.vote;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.live.module.vote.core.Vote;
import com.yy.live.module.vote.ui.VoteBaseView;
import com.yy.live.module.vote.ui.VoteVSView;
import com.yy.live.module.vote.ui.VoteView;
import com.yy.live.publicapi.IVoteApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconChangeNotify_EventArgs;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.gift.event.IGiftClient_SetHotGiftIconVisible_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;

public class VoteModule extends ELBasicModule implements EventCompat, IVoteApi {

    /**
     * Created on the first accepted update and kept afterwards; their views stay inside
     * voteRootView and are shown or hidden by visibility only.
     */
    VoteView mVoteView;
    VoteVSView mVoteVSView;
    /**
     * A full-size layer under the panels that takes taps outside them while it is clickable.
     */
    LinearLayout mLinearLayout = null;
    ViewGroup topView;

    private DisplayMetrics displayMetrics;
    private Display display;
    /**
     * Static, so it is shared by all instances; only onOrientationChanges writes it. It is read
     * when panel sizes are chosen and checked first in both gift-icon methods.
     */
    public static boolean isLandscapeState = false;

    private ViewGroup voteRootView;
    private PopupWindow mPopupWindow;
    /**
     * Non-null means a reopen callback is already registered for the running vote. It is cleared
     * when a vote finishes, so the next running vote registers it again.
     */
    IBasicFunctionCore.VoteActionCallBack actionCallBack;
    /**
     * Set only when this module hid a visible gift icon. Restoring requires it, so an icon hidden
     * by some other code is left hidden.
     */
    private boolean isHideGiftIconByVote = false;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        initView();
        CoreFactory.getCore(IVoteCore.class).setFirstVoteBroadCast();
    }

    private void initView() {
        // The metrics are captured once; only their density is used later, to turn dp sizes into
        // pixels.
        display = mContext.getWindowManager().getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Resetting the static flag at each init opens the gate that the show branches below
        // check.
        if (VoteBaseView.isFirstHide)
            VoteBaseView.isFirstHide = false;
        topView = modudleContext.getView(0);
        // Panels are anchored to this layer's bottom edge, and it fills the module's container.
        voteRootView = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        topView.addView(voteRootView, params);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void updateVoteInfo(IVoteClient_updateVoteInfo_EventArgs busEventArgs) {
        Vote.VoteInfo vif = busEventArgs.getVif();
        updateVoteInfo(vif);
    }

    /**
     * Returns silently, in this order, when the user is not logged in, when the info is null, when
     * the vote type is not 0 or 1, or when init has not built the root layer.
     */
    public void updateVoteInfo(Vote.VoteInfo vif) {
        if (!LoginUtil.isLogined()) {
            return;
        }

        if (vif == null) {
            return;
        }
        // only single (0) and VS (1) votes are handled
        if (vif.mVoteType != 0 && vif.mVoteType != 1)
            return;

        MLog.info("VoteModule", "hsj vif.first_broadcast=" + vif.mFirstBroadcast + ",isLandscapeState=" + isLandscapeState);

        if (voteRootView == null) {
            return;
        }
        // Added before the panels, so it is drawn beneath them and fills the overlay; once
        // clickable, a tap outside a panel reaches it and runs onRemoveTopViewClicked. Each panel
        // shown makes it visible again after a close button has hidden it.
        if (mLinearLayout == null) {
            mLinearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            voteRootView.addView(mLinearLayout, mlp);
        }

        // The panel is built on the first accepted update and starts hidden; later updates reuse
        // it.
        if (mVoteView == null) {
            mVoteView = new VoteView(mContext);
            mVoteView.init(mContext);
            // removeTopViewClicked hides the panel and clears its data; onDismiss restores the gift icon
            // and hides the backdrop.
            mVoteView.setClickInterfaceListener(new VoteBaseView.ClickInterfaceListener() {

                @Override
                public void removeTopViewClicked() {
                    // The icon is hidden and flagged first. onRemoveTopViewClicked then makes the
                    // backdrop unclickable and calls isShowGiftIcon(true), which brings the icon
                    // back when it reports hidden and the flag is set. After that the panel is
                    // hidden and its data cleared.
                    isShowGiftIcon(false);
                    onRemoveTopViewClicked();
                    mVoteView.setVisibility(View.GONE);
                    mVoteView.setData(null);
                }

                @Override
                public void onDismiss() {
                    // Gives the gift icon back and hides the backdrop entirely.
                    isShowGiftIcon(true);
                    if (mLinearLayout != null)
                        mLinearLayout.setVisibility(View.GONE);
                }
            });
            View voteView = mVoteView.getView();
            // When the panel has no view, nothing is added to the layer, but the panel object is
            // still kept.
            if (voteView != null) {
                RelativeLayout.LayoutParams lp;
                // The size follows the orientation at creation time: 400x260dp in landscape, or
                // full width by 220dp in portrait. At density 3 that is 1200x780 px, or full width
                // by 660 px. Later rotations resize the panels through setScreenLandscape and
                // setScreenPortrait.
                if (isLandscapeState) {
                    lp = new RelativeLayout.LayoutParams((int) (400 * displayMetrics.density), (int) (260 * displayMetrics.density));
                } else {
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (220 * displayMetrics.density));
                }
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                voteRootView.addView(voteView, lp);
            }
            mVoteView.setVisibility(View.GONE);
        }

        // Same construction as the single-vote panel, but for VS votes.
        if (mVoteVSView == null) {
            mVoteVSView = new VoteVSView(mContext);
            mVoteVSView.init(mContext);
            mVoteVSView.setClickInterfaceListener(new VoteBaseView.ClickInterfaceListener() {

                @Override
                public void removeTopViewClicked() {
                    isShowGiftIcon(false);
                    onRemoveTopViewClicked();
                    mVoteVSView.setVisibility(View.GONE);
                    mVoteVSView.setData(null);
                }

                @Override
                public void onDismiss() {
                    isShowGiftIcon(true);
                    if (mLinearLayout != null)
                        mLinearLayout.setVisibility(View.GONE);
                }
            });
            View voteVsView = mVoteVSView.getView();
            if (voteVsView != null) {
                RelativeLayout.LayoutParams lp;
                if (isLandscapeState) {
                    lp = new RelativeLayout.LayoutParams((int) (400 * displayMetrics.density), (int) (260 * displayMetrics.density));
                } else {
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (220 * displayMetrics.density));
                }
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                voteRootView.addView(voteVsView, lp);
            }
            mVoteVSView.setVisibility(View.GONE);
        }

        if (vif.mFirstBroadcast == 1) {
            if (isLandscapeState) {
            }
        }
        // status 1 means the vote has finished
        if (vif.status != 1) {
            // Nothing is shown while VoteBaseView.isFirstHide is true. Otherwise the gift icon is
            // hidden, the backdrop becomes clickable and visible, and the panel is shown with the
            // new data. Each update replaces the backdrop's click listener.
            if (vif.mVoteType == 0) {
                if (!VoteBaseView.isFirstHide) {
                    isShowGiftIcon(false);
                    mLinearLayout.setClickable(true);
                    mLinearLayout.setVisibility(View.VISIBLE);
                    mLinearLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onRemoveTopViewClicked();
                        }
                    });
                    mVoteView.setVisibility(View.VISIBLE);
                    mVoteView.setData(vif);
                    mVoteView.updateVoteInfo(vif);
                }
            } else if (vif.mVoteType == 1) {
                if (!VoteBaseView.isFirstHide) {
                    isShowGiftIcon(false);
                    mLinearLayout.setClickable(true);
                    mLinearLayout.setVisibility(View.VISIBLE);
                    mLinearLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onRemoveTopViewClicked();
                        }
                    });
                    mVoteVSView.setVisibility(View.VISIBLE);
                    mVoteVSView.setData(vif);
                    mVoteVSView.updateVoteInfo(vif);
                }
            }
            // The callback reads the current vote from the vote core, not from vif, when it is
            // invoked. Type 0 reopens the single panel and any other type reopens the VS panel,
            // along with the backdrop. It does not set any new data on the panel.
            if (actionCallBack == null) {
                actionCallBack = new IBasicFunctionCore.VoteActionCallBack() {
                    @Override
                    public void openVoteList() {
                        Vote.VoteInfo voteInfo = CoreFactory.getCore(IVoteCore.class).getCurVoteInfo();
                        if (voteInfo != null) {
                            if (voteInfo.mVoteType == 0) {
                                if (mVoteView != null) {
                                    mVoteView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mVoteVSView != null) {
                                    mVoteVSView.setVisibility(View.VISIBLE);
                                }
                            }
                            isShowGiftIcon(false);
                            mLinearLayout.setClickable(true);
                            mLinearLayout.setVisibility(View.VISIBLE);
                            mLinearLayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    onRemoveTopViewClicked();
                                }
                            });
                        }
                    }
                };
                // The action is unhidden and the callback installed only when no callback is held,
                // that is, on the first running update or the first one after a finished vote.
                ICoreManagerBase.getCore(IBasicFunctionCore.class).setVoteActionHidden(false);
                ICoreManagerBase.getCore(IBasicFunctionCore.class).setVoteActionCallBack(actionCallBack);
            }
        } else {
            // A finished vote drops the callback and hides the vote action, but this branch does
            // not change whether the panels are visible.
            if (actionCallBack != null) {
                actionCallBack = null;
            }
            ICoreManagerBase.getCore(IBasicFunctionCore.class).setVoteActionHidden(true);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("hsj", "votemodule isLandscape =" + isLandscape);
        }
        // Stored before resizing, so panels created later get the size that matches the current
        // orientation.
        isLandscapeState = isLandscape;
        if (isLandscape) {
            setScreenLandscape();
        } else {
            setScreenPortrait();
        }
    }

    /**
     * Replaces each existing panel's layout params with the portrait size of full width by 220dp,
     * bottom-aligned and centred; panels not yet created are skipped.
     */
    private void setScreenPortrait() {
        if (mVoteView != null && mVoteView.getView() != null) {
            RelativeLayout.LayoutParams lp;
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (220 * displayMetrics.density));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mVoteView.getView().setLayoutParams(lp);
        }
        if (mVoteVSView != null && mVoteVSView.getView() != null) {
            RelativeLayout.LayoutParams lp;
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (220 * displayMetrics.density));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mVoteVSView.getView().setLayoutParams(lp);
        }
    }

    /**
     * Replaces each existing panel's layout params with 400x260dp, bottom-aligned and centred.
     */
    private void setScreenLandscape() {
        if (mVoteView != null && mVoteView.getView() != null) {
            RelativeLayout.LayoutParams lp;
            lp = new RelativeLayout.LayoutParams((int) (400 * displayMetrics.density), (int) (260 * displayMetrics.density));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mVoteView.getView().setLayoutParams(lp);
        }

        if (mVoteVSView != null && mVoteVSView.getView() != null) {
            RelativeLayout.LayoutParams lp;
            lp = new RelativeLayout.LayoutParams((int) (400 * displayMetrics.density), (int) (260 * displayMetrics.density));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mVoteVSView.getView().setLayoutParams(lp);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Each panel is deInit'd only if it was created; the backdrop is removed from the layer
        // only if it was created.
        if (mVoteView != null) {
            mVoteView.deInit();
        }
        if (mVoteVSView != null) {
            mVoteVSView.deInit();
        }
        if (mLinearLayout != null) {
            voteRootView.removeView(mLinearLayout);
        }
    }

    /**
     * Turns off the backdrop's tap handling and restores the gift icon; whether the panels stay
     * visible is left to the caller.
     */
    public void onRemoveTopViewClicked() {
        if (mLinearLayout != null) {
            mLinearLayout.setClickable(false);
        }
        isShowGiftIcon(true);
    }

    /**
     * In landscape it returns before doing anything and leaves the flag unchanged. Hiding acts
     * only on a visible icon and sets the flag. Showing acts only when the icon is hidden and the
     * flag is set, then clears the flag. For example, in portrait with the icon visible, hide sets
     * the flag and show brings the icon back. If the icon was already hidden, hide does nothing
     * and show leaves it hidden. Each change is also posted to RxBus as a hot-gift-icon visibility
     * event.
     */
    final void isShowGiftIcon(boolean isShow) {
        if (isLandscapeState) {
            return;
        }
        if (!isShow) {
            if (ICoreManagerBase.getCore(IGiftUICore.class).isGiftIconVisible()) {
                isHideGiftIconByVote = true;
                ICoreManagerBase.getCore(IGiftUICore.class).hideGiftIcon();
                RxBus.getDefault().post(new IGiftClient_SetHotGiftIconVisible_EventArgs(false));
            }
        } else {
            if (!ICoreManagerBase.getCore(IGiftUICore.class).isGiftIconVisible() && isHideGiftIconByVote) {
                isHideGiftIconByVote = false;
                ICoreManagerBase.getCore(IGiftUICore.class).showGiftIcon();
                RxBus.getDefault().post(new IGiftClient_SetHotGiftIconVisible_EventArgs(true));
            }
        }
    }

    /**
     * When the gift icon changes elsewhere in portrait and either panel is visible, the icon is
     * hidden again and the flag set, even if the icon was already hidden. With no panel visible,
     * it restores the icon only when this module had hidden it. Landscape changes are ignored.
     */
    @BusEvent
    public void onGiftIconChangeNotify(IGiftUIListener_onGiftIconChangeNotify_EventArgs busEventArgs) {
        if (isLandscapeState) {
            return;
        }
        if ((mVoteView != null && mVoteView.getVisibility() == View.VISIBLE)
                || (mVoteVSView != null && mVoteVSView.getVisibility() == View.VISIBLE)) {
            isHideGiftIconByVote = true;
            ICoreManagerBase.getCore(IGiftUICore.class).hideGiftIcon();
            RxBus.getDefault().post(new IGiftClient_SetHotGiftIconVisible_EventArgs(false));
        } else {
            if (!ICoreManagerBase.getCore(IGiftUICore.class).isGiftIconVisible() && isHideGiftIconByVote) {
                isHideGiftIconByVote = false;
                ICoreManagerBase.getCore(IGiftUICore.class).showGiftIcon();
                RxBus.getDefault().post(new IGiftClient_SetHotGiftIconVisible_EventArgs(true));
            }
        }
    }

    private EventBinder mVoteModuleSniperEventBinder;

    /**
     * The binder is created once and reused across later bind and unbind cycles.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mVoteModuleSniperEventBinder == null) {
            mVoteModuleSniperEventBinder = new VoteModule$$EventBinder();
        }
        mVoteModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mVoteModuleSniperEventBinder != null) {
            mVoteModuleSniperEventBinder.unBindEvent();
        }
    }
}
