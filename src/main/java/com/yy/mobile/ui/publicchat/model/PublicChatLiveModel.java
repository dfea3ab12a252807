/*
 * Filters live-room public chat messages before they are parsed and before they are shown, and
 * forwards revenue-style messages to the plugin bus with a priority. initModel registers the
 * shared setting preference and event receiver under the host activity name, and deInitModel
 * unregisters them. Joining a channel calls requestNotice, and the doAfterRequestNotice hook
 * schedules an enter-text request and a history request 100 ms later. Join, leave and teardown
 * each dispose the history subscription, clear pending enter-text requests and drop queued
 * runnables, so each channel visit starts fresh. History arrives as a bus event on the main
 * thread, is parsed from XML and is handed to onReceiveHistoryMsg.
 */
package com.yy.mobile.ui.publicchat.model;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.sdkwrapper.yylive.event.ReceiveChannelHistoryMsgEventArgs;
import com.yy.mobile.ui.gift.message.ArGiftUpgradeMessage;
import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yy.mobile.ui.publicchat.MergeMessageManager;
import com.yy.mobile.ui.publicchat.PublicChatEventReceiver;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.publicchat.TailManager;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCoreEx;
import com.yy.mobile.ui.publicchat.handler.ParserUtil;
import com.yy.mobile.ui.publicchat.handler.PublicChatSettingPref;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParser;
import com.yy.mobile.ui.sharebroadcast.ShareMessage;
import com.yy.mobile.ui.swivelChair.TurnChairMessage;
import com.yy.mobile.ui.turntable.info.TurnTableTurMessage;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.TaskMessage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.truelove.TrueLoveMessage;
import com.yymobile.liveapi.plugincenter.PluginPublicMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class PublicChatLiveModel extends PublicChatBaseModel implements EventCompat {

    /**
     * Bound to the looper of the thread that builds the model, and used only for the delayed
     * enter-text and history runnable, which removeCallbacksAndMessages(null) cancels.
     */
    private Handler handler = new Handler();

    /**
     * Holds the enter-text request disposables; clear() disposes them but leaves the container
     * reusable for the next channel join.
     */
    private CompositeDisposable disposableList = new CompositeDisposable();

    /**
     * Shared singletons are registered and unregistered under the host activity name, so the same
     * name must reach each onCreate and its matching onDestroy.
     */
    private MergeMessageManager enterMergeManager = MergeMessageManager.Companion.getInstance();

    private PublicChatEventReceiver publicChatEventReceiver = PublicChatEventReceiver.instance();

    private PublicChatSettingPref settingPref = PublicChatSettingPref.Companion.getInstance();

    /**
     * Static, so the value is shared by every instance; the first non-null value read from the
     * channel extend info is kept until onLeaveChannelSuccess resets it.
     */
    private static String tinyVideoResInfo = null;

    private static String from = null;

    /**
     * The default history type is 0, and requestHistoryMsg only runs for type 1, so a model built
     * this way never requests history.
     */
    public PublicChatLiveModel() {
        this(0, 1);
    }

    public PublicChatLiveModel(int historyType) {
        this(historyType, 1);
    }

    public PublicChatLiveModel(int historyType, int type) {
        super(historyType, type);
    }

    /**
     * 子类可以重写此方法，返回自己的解析器
     */
    @NonNull
    @Override
    protected PublicChatBaseParser onCreateParser() {
        return new PublicChatParser();
    }


    @Override
    public void initModel(Context context) {
        super.initModel(context);
        settingPref.onCreate(generateHostActivityName());

        // The filter type and history type are copied onto the shared receiver before its onCreate
        // call.
        publicChatEventReceiver.mChatFilterType = getChatFilterType();
        publicChatEventReceiver.mHistoryType = getHistoryType();
        publicChatEventReceiver.onCreate(generateHostActivityName());

        MLog.info("PublicChatLiveModel", "post enter notice event");
    }

    /**
     * 请求历史消息和发送进场消息
     */
    private void requestHistoryMsgAndSendEnterMsg() {
        // Drops any earlier pending runnable, so repeated notice completions leave only one
        // scheduled request pair.
        handler.removeCallbacksAndMessages(null);
        // 延迟100ms执行进场文案请求
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The enter text is requested first, then history, inside the same delayed run.
                enterChannelTextRequest();
                //尝试请求历史消息
                requestHistoryMsg();
            }
        }, 100);
    }


    @Override
    public void deInitModel() {
        super.deInitModel();

        // The history subscription and the enter-text requests are disposed here and the queued
        // runnable is removed below, so a delayed request or history event cannot reach this model
        // after teardown.
        if (mHistoryEventDisposable != null && !mHistoryEventDisposable.isDisposed()) {
            mHistoryEventDisposable.dispose();
        }
        disposableList.clear();

        handler.removeCallbacksAndMessages(null);

        // These use the same activity name as initModel and onJoinChannelSuccess, so the
        // registrations made there are the ones removed.
        settingPref.onDestroy(generateHostActivityName());
        publicChatEventReceiver.onDestroy(generateHostActivityName());
        enterMergeManager.onDestroy(generateHostActivityName());
    }


    @Override
    public boolean onInterceptBeforeShow(@NonNull ChannelMessage msg) {

        // Enter messages are decided by the merge manager, so consecutive entries can be folded
        // into one merged row. TrueLoveMessage always returns true here, so it never reaches the
        // base check.
        if (msg instanceof EnterChannelMessage) {
            return enterMergeManager.mergeMessage(msg, MergeChannelMessage.MergeMessageType.ENTER);
        }else if (msg instanceof TrueLoveMessage){
            return true;
        }

        return super.onInterceptBeforeShow(msg);
    }

    @Override
    public boolean onInterceptBeforeParse(@NotNull ChannelMessage msg) {
        // Returning true drops the message before parsing, and false lets it continue. A null
        // message or one without text is dropped outright.
        if(msg == null || msg.text == null) {
            return true;
        }

        final boolean showIcon = ParserUtil.isShowIcon(msg);
        if (msg instanceof EnterChannelMessage) {
            // An enter message whose nickname is only spaces trims to empty and is dropped.
            if (TextUtils.isEmpty(msg.nickname.trim())) {
                return true;
            }
            // Filter type 2 drops every enter message, whatever the approach setting says.
            if (getChatFilterType() == 2) {
                return true;
            }
            if (!settingPref.getShowApproach()) {
                return true;
            }
        } else if (msg instanceof TurnTableTurMessage) {
            // Y-group ticket messages are dropped before the icon check, so they are never posted
            // to the revenue bus.
            if (YGroupTicketFilter.isYGroupTicketMessage(msg.text)) {
                return true;
            }
            if (!showIcon) {
                return true;
            }


            // Posting does not intercept the message: this branch falls through to return false,
            // so the message is also parsed. Channel-ticket turntable messages get
            // PLANE_TURN_TABLE priority, and all others get TURN_TABLE.
            if (ChannelTicketFilter.isChannelTicketMessage(msg.text)) {
                PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, PublicChatRevenueController.Priority.PLANE_TURN_TABLE));
            } else {
                PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, PublicChatRevenueController.Priority.TURN_TABLE));
            }

        } else if (msg instanceof TrueLoveMessage) {
            if (!showIcon) {
                return true;
            }
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, PublicChatRevenueController.Priority.TRUE_LOVE));
        } else if (msg instanceof TaskMessage) {
            if (!showIcon) {
                return true;
            }
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, PublicChatRevenueController.Priority.TASK));
        } else if (msg instanceof TurnChairMessage) {
            if (!showIcon) {
                return true;
            }
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, PublicChatRevenueController.Priority.TURN_CHAIR));
        } else if (msg instanceof PluginPublicMessage) {
            if (!showIcon) {
                return true;
            }
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, PublicChatRevenueController.Priority.PLANE));
        } else if (msg instanceof ShareMessage) {
            if (!settingPref.getShowShare()) {
                return true;
            }
        }else if (msg instanceof ArGiftUpgradeMessage) {
            if(!showIcon){
                return true;
            }
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, PublicChatRevenueController.Priority.PLANE));
        } else if (ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE == msg.channelMessageType) {//订阅消息
            if (!settingPref.getShowFollow()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onJoinChannelSuccess() {
        // The old history subscription is disposed here, because subscribeHistoryEvent keeps any
        // live subscription and would otherwise keep the previous channel's one.
        if (mHistoryEventDisposable != null && !mHistoryEventDisposable.isDisposed()) {
            mHistoryEventDisposable.dispose();
        }
        disposableList.clear();

        requestNotice();
        // The merge manager is registered on each join and removed on leave, so merging is active
        // only while inside a channel.
        enterMergeManager.onCreate(generateHostActivityName());
    }

    @Override
    protected void doAfterRequestNotice() {
        // Called after the notice request, so enter text and history follow notices by 100 ms.
        requestHistoryMsgAndSendEnterMsg();
    }

    @Override
    public void onLeaveChannelSuccess() {
        if (mHistoryEventDisposable != null && !mHistoryEventDisposable.isDisposed()) {
            mHistoryEventDisposable.dispose();
        }
        disposableList.clear();
        handler.removeCallbacksAndMessages(null);
        enterMergeManager.onDestroy(generateHostActivityName());
        // The static values are cleared so the next channel's extend info is read again.
        tinyVideoResInfo = null;
        from = null;
    }

    /**
     * 进场文案
     */
    final void enterChannelTextRequest() {
        // Users who are themselves mobile-live hosts send no enter-text request.
        boolean isMobileLiveRole = ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive();
        if (!isMobileLiveRole) {
            HashMap<String, String> extendInfo = ICoreManagerBase.getChannelLinkCore().getExtendInfo();
            // The first value wins. For example, if the first read gives TinyVideoData "a" and a
            // later join within the same visit offers "b", "a" is still sent until a leave resets
            // it.
            if (tinyVideoResInfo == null && extendInfo.containsKey("TinyVideoData")) {
                tinyVideoResInfo = extendInfo.get("TinyVideoData");
            }
            if (from == null && extendInfo.containsKey("channel_from")) {
                from = extendInfo.get("channel_from");
            }
            // Song-privilege channels pass a fixed welcome text, and other channels pass null
            // together with the same resource and source values.
            if (TailManager.getInstatnce().isSongPrivilegeChannel()) {
                disposableList.add(((IPublicChatBroadcastCoreEx) ICoreManagerBase.getCore(IPublicChatBroadcastCore.class)).enterChannelTextRequest("点歌特权用户，欢迎来到直播间", tinyVideoResInfo, from));
            } else {
                disposableList.add(((IPublicChatBroadcastCoreEx) ICoreManagerBase.getCore(IPublicChatBroadcastCore.class)).enterChannelTextRequest(null, tinyVideoResInfo, from));
            }
        }
    }

    /**
     * 请求频道历史消息
     */
    final void requestHistoryMsg() {
        // History is fetched only when the history type is 1.
        if (getHistoryType() != 1) {
            return;
        }
        IChannelLinkCore channelLinkCore = ICoreManagerBase.getChannelLinkCore();
        IChatEmotionCore emotionCore = ICoreManagerBase.getCore(IChatEmotionCore.class);
        // If either core is unavailable, no request is sent and no history subscription is made.
        if (channelLinkCore == null || emotionCore == null) {
            return;
        }
        MLog.info("PublicChatLiveModel", "requestHistoryMsg");
        emotionCore.requestHistoryMsg(channelLinkCore.getCurrentChannelInfo().topSid, channelLinkCore.getCurrentChannelInfo().subSid);
        subscribeHistoryEvent();
    }

    /**
     * 处理历史消息
     */
    Disposable mHistoryEventDisposable;

    /**
     * function: 历史消息处理
     */
    private void subscribeHistoryEvent() {
        // A live subscription is reused, so repeated history requests do not register duplicate
        // consumers.
        if (mHistoryEventDisposable != null && !mHistoryEventDisposable.isDisposed()) {
            return;
        }
        // Events are delivered on the main thread, and bus errors are logged by
        // RxUtils.errorConsumer instead of reaching the consumer.
        mHistoryEventDisposable = LiveRxBus.getInstance()
                .register(ReceiveChannelHistoryMsgEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReceiveChannelHistoryMsgEventArgs>() {
                    @Override
                    public void accept(ReceiveChannelHistoryMsgEventArgs channelHistoryMsgEventArgs) throws Exception {
                        // Empty or null XML is reported as a null history result instead of being
                        // parsed.
                        if (TextUtils.isEmpty(channelHistoryMsgEventArgs.getXmlData())) {
                            onReceiveHistoryMsg(null);
                            return;
                        }
                        onReceiveHistoryMsg(PublicChatParser.parseHistoryMsg(channelHistoryMsgEventArgs.getXmlData()));
                    }
                }, RxUtils.errorConsumer("PublicChatLiveModel", "ReceiveChannelHistoryMsgEventArgs error"));
    }
}
