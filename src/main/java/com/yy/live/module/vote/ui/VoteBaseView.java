/*
 * Base for a vote panel whose layout and buttons come from a subclass, while this class keeps the
 * countdown, ticket counts and visibility. init must run first: it registers with the core
 * manager, finds the common views in the subclass layout, starts the one-second clock and lets the
 * subclass set up its adapter. Bus events then drive the panel. Vote-info updates go through
 * updateData, which starts or stops the countdown when the status changes. Remaining-ticket events
 * can disable the buttons, and close or switch events hide the panel and notify the listener.
 * deInit stops the clock and unregisters.
 */
package com.yy.live.module.vote.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IVoteClient_closeVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_switchVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateRemainTickets_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction;
import com.yy.live.module.vote.core.Vote;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * Although this is a View, the panel on screen is the inflated view field, and getVisibility and
 * setVisibility are routed to it.
 */
abstract public class VoteBaseView extends View implements VoteAnimListen, EventCompat {

    protected Activity mActivity;

    /**
     * Static, so every vote panel shares it: switchVote sets it true when the panel is hidden
     * directly, and closeVote sets it back to false.
     */
    public static boolean isFirstHide = false;

    protected View view;

    TextView clockText;

    ImageView animView;

    TextView titleView;

    TextView remainTicketsText;

    TextView itemMaxTicketsText;

    Handler clockHandler;

    Runnable clockRun;

    /**
     * Stays null until initData runs, and updateVoteInfo drops updates while it is null.
     */
    Vote.VoteInfo vif;

    /**
     * Seconds left on the countdown; clockRun shows and decrements it, and stopVote zeroes it.
     */
    int clockNum = 0;

    int leftTeamTotalTickets = 0;

    int rightTeamTotalTickets = 0;

    public ClickInterfaceListener clickInterfaceListener = null;

    boolean isCancelAnim = false;

    View mLayoutShade;

    /**
     * Last status applied by updateData; it starts at -1, so any first update with a status other
     * than -1 counts as a change.
     */
    int voteStatus = -1;

    public VoteBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteBaseView(Context context) {
        super(context);
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused, and it subscribes the @BusEvent methods below.
        if (mVoteBaseViewSniperEventBinder == null)
            mVoteBaseViewSniperEventBinder = new VoteBaseView$$EventBinder();
        mVoteBaseViewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mVoteBaseViewSniperEventBinder != null) {
            mVoteBaseViewSniperEventBinder.unBindEvent();
        }
    }

    /**
     * The subclass supplies the layout root. initView casts it to RelativeLayout to add the
     * plus-one image, so the root must be a RelativeLayout holding the vote_clock,
     * vote_text_title, vote_remain_tickets and vote_item_tickets ids.
     */
    abstract View initView(LayoutInflater inflater, ViewGroup collection);

    abstract void initAdapter();

    public abstract void disableAllBtn();

    public abstract void enableAllBtn();

    /**
     * Called with the ticket count and status on every update; updateRemainTickets passes -1 as
     * the status.
     */
    abstract void setStatus(int votes, int status);

    abstract void endVoteHandle();

    /**
     * Order matters: initData writes to the views found by initView, so the activity must be
     * non-null, and initAdapter runs last, once views and data exist.
     */
    public void init(Activity activity) {
        mActivity = activity;
        ICoreManagerBase.addClient(this);
        initView();
        initData();
        initAdapter();
    }

    private void initView() {
        if (mActivity == null)
            return;

        // Inflated with no parent; the root is handed out through getView.
        view = initView(LayoutInflater.from(mActivity), null);

        clockText = view.findViewById(R.id.vote_clock);
        titleView = view.findViewById(R.id.vote_text_title);
        remainTicketsText = view.findViewById(R.id.vote_remain_tickets);
        itemMaxTicketsText = view.findViewById(R.id.vote_item_tickets);

        // Created in code and added last, so it draws above the layout's children; it stays GONE
        // except while startAddOneAnim plays.
        animView = new ImageView(view.getContext());
        animView.setImageResource(R.drawable.vote_plus);
        animView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams fParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout) view).addView(animView, fParams);
    }

    public View getView() {
        return view;
    }



    @Override
    public int getVisibility() {
        if (view == null) return View.VISIBLE; //假的 防止外面访问出问题
        return view.getVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            // The flag is the inverse of the panel: hiding the panel reports the interactive
            // expand area as visible, and showing it reports not visible. Nothing is dispatched
            // while view is null.
            boolean interactiveVisible = visibility != View.VISIBLE;
            LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_InteractiveExpandVisibleAction(interactiveVisible));
        }
    }

    public void updateData(Vote.VoteInfo vif) {
        leftTeamTotalTickets = vif.mTotalVotesTeam1;
        rightTeamTotalTickets = vif.mTotalVotesTeam2;
        if (remainTicketsText != null) remainTicketsText.setText(vif.mVoteTickets + "");

        // The countdown is restarted or stopped only when the status changes, so repeated updates
        // with the same status leave the running clock alone. Status 1 ends the vote, and any
        // other status resets clockNum from timeLeft and restarts ticking.
        if (voteStatus != vif.status) {
            voteStatus = vif.status;
            if (vif.status == 1) {
                stopVote();
            } else {
                clockNum = vif.timeLeft;
                enableAllBtn();
                startVote();
            }
        }
        // Runs on every update, whether or not the status changed.
        setStatus(vif.mVoteTickets, vif.status);
    }

    @Override
    public void startAddOneAnim(int AnimDuration, View v) {
        if (animView == null) return;
        // Held here, so a deInit during the animation does not null it under the callbacks.
        final ImageView animView = this.animView;
        //默认view开始坐标
        int[] location = new int[2];
        int[] locationImg = new int[2];
        v.getLocationOnScreen(location);
        animView.getLocationOnScreen(locationImg);
        // The deltas are relative to animView's own place. x stays at the source view's screen x,
        // and y runs from 20 px below to 40 px above the gap between the two views; for example, a
        // source at y 500 and animView at y 100 give 420 to 340, a 60 px rise.
        Animation translateAnimation = new TranslateAnimation(location[0], location[0], location[1] - locationImg[1] + 20, location[1] - locationImg[1] - 40);
        Animation alphaAnimation = new AlphaAnimation(0.1f, 1f);

        // true makes the move and the fade-in from 0.1 to full alpha share one interpolator.
        AnimationSet animSet = new AnimationSet(true);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding and clearing on end leaves the image ready for the next tap.
                animView.setVisibility(View.GONE);
                animView.clearAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        animSet.addAnimation(translateAnimation);
        animSet.addAnimation(alphaAnimation);
        animSet.setDuration(AnimDuration);
        animView.startAnimation(animSet);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void updateVoteInfo(IVoteClient_updateVoteInfo_EventArgs busEventArgs) {
        Vote.VoteInfo vif = busEventArgs.getVif();
        updateVoteInfo(vif);
    }

    public void updateVoteInfo(Vote.VoteInfo vif) {
        // Ignored before initData has set vif, and for null input.
        if (this.vif == null || vif == null) return;
        updateData(vif);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void closeVote(IVoteClient_closeVote_EventArgs busEventArgs) {
        closeVote();
    }

    /**
     * 关闭视图
     */
    public void closeVote() {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("VoteBaseView", "[wwd 投票关闭!]");
        isFirstHide = false;
        this.setVisibility(View.GONE);
        if (clickInterfaceListener != null) clickInterfaceListener.removeTopViewClicked();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void updateRemainTickets(IVoteClient_updateRemainTickets_EventArgs busEventArgs) {
        final int remainTickets = busEventArgs.mRemainTickets;
        // With no tickets left, voting stays disabled until a later update brings a new status
        // other than 1, which enables the buttons again.
        if (remainTickets == 0) {
            disableAllBtn();
        }
        remainTicketsText.setText(remainTickets + "");
        setStatus(remainTickets, -1);
    }

    /**
     * Shared end path for the clock reaching zero and for stopVote. Removing the pending tick
     * keeps the runnable from firing again before the end text is shown and the subclass's
     * endVoteHandle runs.
     */
    private void closeClock() {
        //关闭的时候 结束
        clockHandler.removeCallbacks(clockRun);
        clockText.setText("投票已经结束");
        endVoteHandle();

    }

    public void stopVote() {
        disableAllBtn();
        clockNum = 0;
        closeClock();
    }

    private void startVote() {
        // Removing first keeps at most one tick pending, so a restart never makes the clock count
        // twice per second.
        clockHandler.removeCallbacks(clockRun);
        clockHandler.postDelayed(clockRun, 1000);
    }

    public void initData() {
        // Placeholder info shown until setData supplies the real vote; being non-null, it also
        // lets updateVoteInfo through.
        vif = new Vote.VoteInfo();
        vif.title = "";
        clockNum = vif.timeLeft;
        titleView.setText(vif.title);
        remainTicketsText.setText(vif.mVoteTickets + "");
        itemMaxTicketsText.setText(vif.mOptionTickets + "");
        clockHandler = new Handler();
        clockRun = new Runnable() {
            @Override
            public void run() {

                // With clockNum 3, the ticks show 03, 02 and 01 a second apart, and the fourth
                // tick, at 0, ends the vote instead of showing 00.
                if (clockNum > 0) {
                    //count
                    clockText.setText(String.format("%02d", clockNum));
                } else {
                    closeClock();

                    return;
                }
                clockNum--;
                clockHandler.postDelayed(this, 1000);
            }
        };
        // Decremented once before the first tick, so the first display is one less than timeLeft.
        clockNum--;
        clockHandler.postDelayed(clockRun, 1000);
    }

    /**
     * Replaces the placeholder and resets clockNum from timeLeft but posts no tick: a running
     * clock continues from the new value, and a stopped one stays stopped.
     */
    public void setData(Vote.VoteInfo voteInfo) {
        if (voteInfo == null) return;
        vif = voteInfo;
        clockNum = vif.timeLeft;
        titleView.setText(vif.title);
        remainTicketsText.setText(vif.mVoteTickets + "");
        itemMaxTicketsText.setText(vif.mOptionTickets + "");
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void switchVote(IVoteClient_switchVote_EventArgs busEventArgs) {
        int state = busEventArgs.mState;
        switchVote(state);
    }

    /**
     * 直接隐藏视图
     */
    public void switchVote(int state) {
        // state is not used, so the panel is hidden whatever value arrives; unlike closeVote, this
        // sets the static flag.
        this.setVisibility(View.GONE);
        isFirstHide = true;
        if (clickInterfaceListener != null) clickInterfaceListener.removeTopViewClicked();
    }

    /**
     * Nulling animView makes later startAddOneAnim calls return at once; the clock's pending tick
     * is dropped and the panel is unregistered from the core manager.
     */
    public void deInit() {
        animView = null;
        if (clockHandler != null) {
            clockHandler.removeCallbacks(clockRun);
        }
        ICoreManagerBase.removeClient(this);
    }

    public ClickInterfaceListener getClickInterfaceListener() {
        return clickInterfaceListener;
    }

    public void setClickInterfaceListener(ClickInterfaceListener clickInterfaceListener) {
        this.clickInterfaceListener = clickInterfaceListener;
    }

    private EventBinder mVoteBaseViewSniperEventBinder;

    /**
     * The owner's callbacks: the panel was closed by the host (removeTopViewClicked) or by its own
     * close button (onDismiss).
     */
    public interface ClickInterfaceListener {
        void removeTopViewClicked();

        void onDismiss();
    }
}
