/*
 * Base for public-chat screens that turns channel-link messages, and merged messages from the
 * plugin bus, into a shown list kept oldest first. initModel has to run before any event: it
 * builds the parser from onCreateParser, then registers the model and its own revenue controller
 * with ICoreManagerBase, and deInitModel undoes this in reverse order. Each message passes
 * onInterceptBeforeParse, the parser and onInterceptBeforeShow; the join, leave and notice steps
 * end in hooks that subclasses fill in.
 */
package com.yy.mobile.ui.publicchat.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onReceiveChannelMessage_EventArgs;
import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 公屏数据：频道消息经 onInterceptBeforeParse、解析器、onInterceptBeforeShow 后显示；
 * 进出频道、公告和历史消息
 */
public abstract class PublicChatBaseModel implements EventCompat {

    private final int mHistoryType;
    private final int mType;
    private Context mContext;
    private PublicChatBaseParser mParser;
    /**
     * Live and notice messages are appended here, while history goes in front.
     */
    private final List<ChannelMessage> mMessages = new ArrayList<>();
    /**
     * Owned by this model, and registered and unregistered together with it.
     */
    private final PublicChatRevenueController mRevenueController = new PublicChatRevenueController();
    private EventBinder mBinder;

    public PublicChatBaseModel(int historyType, int type) {
        mHistoryType = historyType;
        mType = type;
    }

    @NonNull
    protected abstract PublicChatBaseParser onCreateParser();

    public void initModel(Context context) {
        mContext = context;
        // Built before the model is added as a client, so mParser is set by the time a handler
        // first calls parse.
        mParser = onCreateParser();
        ICoreManagerBase.addClient(this);
        ICoreManagerBase.addClient(mRevenueController);
    }

    public void deInitModel() {
        ICoreManagerBase.removeClient(mRevenueController);
        ICoreManagerBase.removeClient(this);
    }

    /**
     * Hook: returning true drops the raw message before parsing; the base keeps every message.
     */
    public boolean onInterceptBeforeParse(@NonNull ChannelMessage msg) {
        return false;
    }

    /**
     * Hook: returning true drops a parsed message before it reaches the list.
     */
    public boolean onInterceptBeforeShow(@NonNull ChannelMessage msg) {
        return false;
    }

    /**
     * 一条频道消息：拦截、解析、再拦截，留下的显示
     */
    public void onReceiveMessage(ChannelMessage msg) {
        if (onInterceptBeforeParse(msg)) {
            return;
        }
        ChannelMessage parsed = mParser.parse(msg);
        // A null from the parser also hides the message.
        if (parsed != null && !onInterceptBeforeShow(parsed)) {
            mMessages.add(parsed);
        }
    }

    @BusEvent(sync = true)
    public void onChannelMessage(IChannelLinkClient_onReceiveChannelMessage_EventArgs e) {
        onReceiveMessage(e.getMessage());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onMergeMessage(MergeChannelMessage msg) {
        // A MergeChannelMessage posted by MergeMessageManager takes the same path as a single
        // message.
        onReceiveMessage(msg);
    }

    @BusEvent(sync = true)
    public void onJoinChannel(IChannelLinkClient_onJoinChannelSuccess_EventArgs e) {
        // The bus handlers only forward to these hooks, which are empty here.
        onJoinChannelSuccess();
    }

    @BusEvent(sync = true)
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs e) {
        onLeaveChannelSuccess();
    }

    public void onJoinChannelSuccess() {
    }

    public void onLeaveChannelSuccess() {
    }

    /**
     * 请求频道公告，有公告时显示，然后 doAfterRequestNotice
     */
    protected void requestNotice() {
        IPublicChatBroadcastCore core = ICoreManagerBase.getCore(IPublicChatBroadcastCore.class);
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        // Without the core, the notice counts as absent, and doAfterRequestNotice still runs.
        String notice = core == null ? null : core.requestChannelNotice(info.topSid, info.subSid);
        if (!TextUtils.isEmpty(notice)) {
            ChannelMessage msg = new ChannelMessage();
            msg.text = notice;
            // Unlike onReceiveMessage, the notice skips both intercept hooks.
            mMessages.add(mParser.parse(msg));
        }
        doAfterRequestNotice();
    }

    protected void doAfterRequestNotice() {
    }

    /**
     * 历史消息放在已显示的消息之前；null 表示没有
     */
    public void onReceiveHistoryMsg(List<ChannelMessage> list) {
        if (list == null) {
            return;
        }
        // History also skips the hooks. Null results are dropped, and the rest keep their order
        // ahead of what is already shown: [c] plus history [a, b] gives [a, b, c].
        List<ChannelMessage> shown = new ArrayList<>();
        for (ChannelMessage msg : list) {
            ChannelMessage parsed = mParser.parse(msg);
            if (parsed != null) {
                shown.add(parsed);
            }
        }
        mMessages.addAll(0, shown);
    }

    public String generateHostActivityName() {
        // Class name, "@" and identity hash, so two screens of one class get different names; the
        // result is empty before initModel sets the context.
        return mContext == null ? "" : mContext.getClass().getName() + "@" + System.identityHashCode(mContext);
    }

    public int getChatFilterType() {
        return mType;
    }

    public int getHistoryType() {
        return mHistoryType;
    }

    /**
     * 公屏上显示的消息，旧的在前
     */
    public List<ChannelMessage> getMessages() {
        // Returns the live list, not a copy.
        return mMessages;
    }

    @Override
    public void onEventBind() {
        // Created once, then reused on every rebind.
        if (mBinder == null) {
            mBinder = new PublicChatBaseModel$$EventBinder();
        }
        mBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mBinder != null) {
            mBinder.unBindEvent();
        }
    }
}
