/*
 * Runs the confession-wall overlay of a live room: it attaches a view manager to the given
 * RelativeLayout and drives it from bus events and a one-second countdown on a main-looper
 * handler. A broadcast bean's status picks what happens: 3 keeps the wall hidden until a channel
 * join, 0 hides it, 1 loads it and starts counting, and 2 either loads it or queues it for an
 * animated broadcast. Queued beans play one at a time, because startHandleBean polls only while no
 * animation runs and the finish listener resumes the queue. Three game plugin ids hide the root
 * view. init must succeed before any event can show something, and onDispose unbinds events and
 * drops pending ticks.
 */
package com.yy.mobile.ui.comfessionwall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs;
import com.unionyy.coverage_lib.CoverageLogger;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.StateChangedListener2;
import com.yy.mobile.plugin.Plugins;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.channelofficialInfo.OfficialInfo;
import com.yymobile.core.comfessionwall.ConfessionWallBean;
import com.yymobile.core.comfessionwall.IConfessionWallCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;

import io.reactivex.disposables.Disposable;

import java.util.LinkedList;

public class ConfessionWallController implements EventCompat {


    /**
     * Created only in init and stays null when the drive is not loaded, so most event handlers
     * check it before touching views.
     */
    ConfessionWallViewManager mConfessionWallViewManager;
    private BaseDrive mBaseDrive;
    private ConfessionWallBean mBean;
    private Context mContext;
    private Disposable mLiveSoreDisposable;
    private RelativeLayout mRootLayout;
    /**
     * The "what" code of the countdown tick, the only message the handler acts on.
     */
    final private int countDownTimeConfessionContainerType = 1;
    /**
     * Seconds left, seeded from mLeftSec on each shown broadcast and decremented once per tick
     * while the detail view is shown.
     */
    int countDownSec = 0;
    /**
     * Sticky hide flag: once a status-3 bean arrives, each later broadcast only hides the wall,
     * until onJoinChannelSuccess or onDispose clears it.
     */
    private boolean isBlack = false;
    /**
     * True from the start of a broadcast animation until its finish listener runs; it blocks
     * startHandleBean and makes a tick wait without spending a second.
     */
    boolean isAnimatorRunning = false;
    /**
     * FIFO of status-2 beans waiting for the animated broadcast, filled only when the confession
     * container is already loaded.
     */
    private LinkedList<ConfessionWallBean> broadCastList = new LinkedList<>();

    /**
     * One tick of the countdown. With mLeftSec 3 and status 1, ticks at 1s, 2s and 3s reschedule
     * and count 3 to 2 to 1 to 0, and the tick at 4s hides the root view.
     */
    @SuppressLint("HandlerLeak")
    private SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler(Looper.getMainLooper(), null, false) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countDownTimeConfessionContainerType:
                    checkGameAndHideView();
                    SinglePluginInfo currentPlugin = ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
                    // 游戏插件运行中时不继续倒计时
                    boolean isgametype = currentPlugin != null
                            && (currentPlugin.pluginId == Plugins.FaceLiminate.taskId()
                            || currentPlugin.pluginId == Plugins.GreedyFace.taskId()
                            || currentPlugin.pluginId == Plugins.BasketBall.taskId());

                    // During an animation the tick re-arms itself a second later without counting
                    // down; while a game plugin is active it does not re-arm at all, so counting
                    // resumes only when startCountDown is called again.
                    if (isAnimatorRunning || isgametype) {
                        if (!isgametype) {
                            sendEmptyMessageDelayed(countDownTimeConfessionContainerType, 1000L);
                        }
                        return;
                    }
                    if (mConfessionWallViewManager != null &&
                            mConfessionWallViewManager.isDetailViewIsShow() &&
                            mBean != null) {
                        if (countDownSec > 0) {
                            // Status-2 ticks do not re-arm here: they switch to the confession
                            // view and pull the next queued bean, and startHandleBean schedules
                            // the next tick only if it finds one.
                            if (mBean.status == 2) {
                                if (MLog.isLogLevelAboveDebug()) {
                                    MLog.debug("ConfessionWallController", "countDownTime2confessionContainer time countDownSec = " + countDownSec);
                                }
                                mConfessionWallViewManager.notifyBroadCast2Confession();
                                startHandleBean();
                            } else {
                                startCountDown();
                            }
                            countDownSec--;
                        } else {
                            mConfessionWallViewManager.hideConfessionRootView();
                        }
                    } else {
                        mConfessionWallViewManager.hideConfessionRootView();
                    }
            }
        }
    };

    /**
     * Shared by all instances; its callbacks are empty, and init keeps the subscription's
     * Disposable so onDispose can end it.
     */
    private static StateChangedListener2 stateChangedListener2;

    /**
     * Creates the binder once and binds this instance; the constructor calls it, so bus events
     * arrive even before init has built any views.
     */
    @Override
    public void onEventBind() {
        if (mConfessionWallControllerSniperEventBinder == null) {
            mConfessionWallControllerSniperEventBinder = new ConfessionWallController$$EventBinder();
        }
        mConfessionWallControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mConfessionWallControllerSniperEventBinder != null) {
            mConfessionWallControllerSniperEventBinder.unBindEvent();
        }
    }

    public ConfessionWallController(Context mContext, RelativeLayout rootlayout, BaseDrive baseDrive) {
        this.mContext = mContext;
        mRootLayout = rootlayout;
        mBaseDrive = baseDrive;
        onEventBind();
    }

    public BaseDrive getDrive() {
        return mBaseDrive;
    }

    /**
     * Returns early without a loaded drive, leaving the view manager null. Otherwise it marks wall
     * mode as loaded, which onJoinChannelSuccess checks before it asks for data again, then builds
     * and attaches the views and requests the wall info.
     */
    public void init() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ConfessionWallController", "ConfessionWallController init");
        }
        if (mBaseDrive == null || !mBaseDrive.isLoadDrive()) {
            return;
        }
        ICoreManagerBase.getCore(IConfessionWallCore.class).comfessionWallModeLoaded(true);

        mLiveSoreDisposable = LiveRoomDataCenter.INSTANCE.subscribe(stateChangedListener2);

        mConfessionWallViewManager = new ConfessionWallViewManager(mContext);
        mConfessionWallViewManager.setDetailLayoutParams(mBaseDrive.getDetailLayoutParams());
        mConfessionWallViewManager.setWallContainerLayoutParams(mBaseDrive.getContainerLayoutParams());
        if (mConfessionWallViewManager.getRootView() != null) {
            mRootLayout.addView(mConfessionWallViewManager.getRootView());
        }
        ICoreManagerBase.getCore(IConfessionWallCore.class).requestComfessionWallInfo("ConfessionWallController->init");
        // Runs after addView, so the root view's layout params are RelativeLayout.LayoutParams and
        // the cast inside can hold.
        suitChannelPosition();
    }

    /**
     * A channel with official program info for its top sid gets an 8dp top margin and any other
     * gets 0dp, converted to pixels with the app context.
     */
    private void suitChannelPosition() {

        if (isOfficeChannel()) {
            ((RelativeLayout.LayoutParams) mConfessionWallViewManager.getRootView().getLayoutParams()).topMargin = (int) ResolutionUtils.convertDpToPixel(8f, BasicConfig.getInstance().getAppContext());
        } else {
            ((RelativeLayout.LayoutParams) mConfessionWallViewManager.getRootView().getLayoutParams()).topMargin = (int) ResolutionUtils.convertDpToPixel(0, BasicConfig.getInstance().getAppContext());
        }

    }

    /**
     * Only an animation in progress is affected: the wall view is reset so it does not continue in
     * the old layout.
     */
    public void onOrientationChanges(boolean isLandscape) {

        if (mConfessionWallViewManager == null) {
            return;
        }

        if (isAnimatorRunning) {
            mConfessionWallViewManager.resetConfessionWallView();
        }
    }

    public void onResume() {

    }

    public void onPause() {
    }

    /**
     * Unbinds first so no bus event can schedule a new tick, then drops pending ticks, resets
     * flags and the queue, and marks wall mode unloaded so channel joins stop asking for data.
     */
    public void onDispose() {
        onEventUnBind();
        safeDispatchHandler.removeCallbacksAndMessages(null);

        isBlack = false;
        isAnimatorRunning = false;
        broadCastList.clear();
        ICoreManagerBase.getCore(IConfessionWallCore.class).comfessionWallModeLoaded(false);
        if (mLiveSoreDisposable != null)
            mLiveSoreDisposable.dispose();
        if (mConfessionWallViewManager != null)
            mConfessionWallViewManager.onDispose();
    }

    /**
     * Fixed at false, so the anchor branch in onConfessionWallBroadCast never takes its hide path.
     */
    private boolean isMultiLive() {
        return false;
    }

    /**
     * Fixed at false, so for viewers only the entertainment-template check decides.
     */
    private boolean isMulitLiveTemplate() {
        return false;
    }

    /**
     * Gates by room type, then by status. A viewer outside the entertainment template gets the
     * wall hidden; a user whose own live is running passes the gate.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onConfessionWallBroadCast(ConfessionWallBean bean) {
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            if (isMultiLive()) {
                if (mConfessionWallViewManager != null) {
                    mConfessionWallViewManager.hideConfessionRootView();
                }
                MLog.info("ConfessionWallController", "onConfessionWallBroadCast show hide");
                return;
            }
        } else if (!isEntTemplate() || isMulitLiveTemplate()) {
            if (mConfessionWallViewManager != null) {
                mConfessionWallViewManager.hideConfessionRootView();
            }
            MLog.info("ConfessionWallController", "onConfessionWallBroadCast show hide");
            return;
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(this, "onConfessionWallBroadCast");
        }
        if (bean == null) {
            return;
        }

        // Status 3 sets the sticky flag, so this branch also catches every later bean until the
        // flag is cleared.
        if (isBlack || bean.status == 3) {
            isBlack = true;
            if (mConfessionWallViewManager != null) {
                mConfessionWallViewManager.hideConfessionRootView();
            }
            return;
        }

        if (bean.status == 0) {
            if (mConfessionWallViewManager != null)
                mConfessionWallViewManager.hideConfessionRootView();
            return;
        }


        // Without a loaded drive init made no view manager, so there is nothing to show.
        if (mConfessionWallViewManager == null) {
            return;
        }
        mConfessionWallViewManager.showConfessionRootView();
        checkGameAndHideView();

        // Seeded before branching; on the queue path startHandleBean may replace mBean with the
        // polled bean, or leave this one in place if an animation is running.
        countDownSec = bean.mLeftSec;
        mBean = bean;
        if (bean.status == 1) {
            if (mConfessionWallViewManager != null) {
                mConfessionWallViewManager.loadData(bean);
                startCountDown();
            }
        } else {
            if (bean.status == 2) {
                // The first status-2 bean, arriving before the container has loaded, is loaded
                // directly instead of being queued.
                if (!mConfessionWallViewManager.isLoadConfessionContainer()) {
                    mConfessionWallViewManager.loadData(mBean);
                    startCountDown();
                } else {
                    broadCastList.addLast(bean);
                    startHandleBean();
                }
            }
        }
    }

    /**
     * Clears every pending message before posting, so at most one tick is pending and each call
     * restarts the one-second wait.
     */
    private void startCountDown() {
        safeDispatchHandler.removeCallbacksAndMessages(null);
        safeDispatchHandler.sendEmptyMessageDelayed(countDownTimeConfessionContainerType, 1000L);
    }

    /**
     * Plays the next queued bean. If the detail view is open the bean is loaded straight into it;
     * otherwise the broadcast animation starts and the flag stays set until the finish listener
     * runs.
     */
    final void startHandleBean() {
        if (isAnimatorRunning || broadCastList == null || broadCastList.size() <= 0) {
            return;
        }

        mBean = broadCastList.poll();
        if (mConfessionWallViewManager != null) {
            if (mConfessionWallViewManager.isDetailViewIsShow()) {
                mConfessionWallViewManager.loadData(mBean);
                startCountDown();
            } else {
                isAnimatorRunning = true;
                mConfessionWallViewManager.notifyBroadCastView(mBean, animatorFinishListener);
                startCountDown();
            }
        }
    }

    /**
     * Clears the running flag, switches the view to the confession display and continues with the
     * queue. On cancel it then drops every message, including any tick that startHandleBean just
     * posted, so counting stops.
     */
    private ConfessionWallViewManager.OnAnimationFinishedListener animatorFinishListener = new ConfessionWallViewManager.OnAnimationFinishedListener() {
        @Override
        public void onFinished(boolean stopByCancel) {
            isAnimatorRunning = false;
            if (mConfessionWallViewManager != null)
                mConfessionWallViewManager.notifyBroadCast2Confession();
            if (broadCastList != null && broadCastList.size() > 0) {
                startHandleBean();
            }
            if (stopByCancel) {
                safeDispatchHandler.removeCallbacksAndMessages(null);
            }
        }
    };
    /**
     * Created lazily in onEventBind and reused on later binds.
     */
    private EventBinder mConfessionWallControllerSniperEventBinder;

    static {
        CoverageLogger.Log("com/yy/mobile/ui/comfessionwall/ConfessionWallController:<clinit>:()V");
        stateChangedListener2 = new StateChangedListener2() {
            @Override
            public void onWeakNetwork(boolean isNoNetwork) {

            }

            @Override
            public void onFirstIn() {

            }

            @Override
            public void onLiveStarts(boolean busy) {

            }

            @Override
            public void onLiveStop() {

            }

            @Override
            public void onLoginSuccess() {

            }
        };
    }


    /**
     * A missing view manager or an empty plugin id leaves the wall visible. The three game plugin
     * ids make the root INVISIBLE, which keeps its layout space, and any other plugin makes it
     * VISIBLE again.
     */
    @BusEvent(sync = true)
    public void onPluginStateChange(PPluginStateChange_EventArgs eventArgs) {

        String currentPluginId = eventArgs.pluginId;
        if (mConfessionWallViewManager == null || FP.empty(currentPluginId)) {
            if (mConfessionWallViewManager != null) {
                mConfessionWallViewManager.getRootView().setVisibility(View.VISIBLE);
            }
            return;
        }
        if (Plugins.FaceLiminate.taskId() == StringUtils.safeParseLong(currentPluginId)
                || Plugins.BasketBall.taskId() == StringUtils.safeParseLong(currentPluginId)
                || Plugins.GreedyFace.taskId() == StringUtils.safeParseLong(currentPluginId)) {
            mConfessionWallViewManager.getRootView().setVisibility(View.INVISIBLE);
        } else {
            mConfessionWallViewManager.getRootView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Basketball start hides the root view and its end shows it again, independent of the
     * plugin-id check.
     */
    @BusEvent(sync = true)
    public void onBasketballStateChanged(IMobileLiveClient_onBasketballStateChanged_EventArgs busEventArgs) {
        boolean state = busEventArgs.getIsStart();

        if (mConfessionWallViewManager != null) {
            if (state) {
                mConfessionWallViewManager.getRootView().setVisibility(View.INVISIBLE);
            } else {
                mConfessionWallViewManager.getRootView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts only once the channel state is In_Channel. It re-applies the margin for the new
     * channel, and in landscape it also clears a running animation. It lifts the status-3 lock so
     * the new channel's broadcasts can show, and it asks for wall info again only while init's
     * loaded mark is set.
     */
    @BusEvent
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            if (mConfessionWallViewManager != null) {
                suitChannelPosition();
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isAnimatorRunning) {
                    mConfessionWallViewManager.resetConfessionWallView();
                    mConfessionWallViewManager.clearAllAnimation();
                }
            }

            isBlack = false;
            if (ICoreManagerBase.getCore(IConfessionWallCore.class) != null &&
                    ICoreManagerBase.getCore(IConfessionWallCore.class).isConfessionWallModeLoaded()) {
                ICoreManagerBase.getCore(IConfessionWallCore.class).requestComfessionWallInfo("ConfessionWallController->onJoinChannelSuccess");
            }
        }
    }

    /**
     * True only when the current business id is exactly "entertainment".
     */
    private boolean isEntTemplate() {
        return "entertainment".equals(Temp.getCurrentBussinessId());
    }

    /**
     * A channel counts as official only with a positive top sid for which the core returns
     * official program info.
     */
    private boolean isOfficeChannel() {
        boolean isOfficeChannel = false;
        long currentTopSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        if (currentTopSid > 0) {
            OfficialInfo officalInfo = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialProgramInfo(currentTopSid);
            if (officalInfo != null) {

                isOfficeChannel = true;
            }
        }
        return isOfficeChannel;
    }

    /**
     * Shows the root view unless one of the three game plugins is active. Each broadcast and each
     * tick calls this, so visibility follows the current plugin.
     */
    private void checkGameAndHideView() {
        SinglePluginInfo currenPlugin = ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();

        if (null != currenPlugin) {
            if (currenPlugin.pluginId == Plugins.FaceLiminate.taskId() ||
                    currenPlugin.pluginId == Plugins.GreedyFace.taskId() ||
                    currenPlugin.pluginId == Plugins.BasketBall.taskId()) {
                mConfessionWallViewManager.hideConfessionRootView();
            } else {
                mConfessionWallViewManager.showConfessionRootView();
            }

        } else {
            mConfessionWallViewManager.showConfessionRootView();
        }
    }

    /**
     * Releases the outside visibility lock that setComponentVisibility sets when hiding.
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        if (mConfessionWallViewManager != null) {
            mConfessionWallViewManager.setOutSizeConfessionVisibleLock(false);
        }
    }

    /**
     * 设置组件的显示或隐藏
     *
     * @param visibility 0 显示，1 或 2 隐藏
     */
    public void setComponentVisibility(int visibility) {
        if (mConfessionWallViewManager != null) {
            // The lock is set before hiding and released before showing; values other than 0, 1
            // and 2 change nothing.
            if (visibility == 1 || visibility == 2) {
                mConfessionWallViewManager.setOutSizeConfessionVisibleLock(true);
                mConfessionWallViewManager.hideConfessionRootView();
            } else if (visibility == 0) {
                mConfessionWallViewManager.setOutSizeConfessionVisibleLock(false);
                mConfessionWallViewManager.showConfessionRootView();
            }
        }
    }

}
