/*
 * Keeps revenue-message events from the plugin bus in one list ordered by Priority, with the
 * earliest-declared constant first and equal priorities in arrival order, and hands out their
 * messages in that order. Events arrive through appendRevenueMessage while onEventBind has the
 * controller bound; onEventUnBind stops them.
 */
package com.yy.mobile.ui.publicchat;

import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yymobile.core.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 公屏营收消息：按优先级排队（先声明的优先级高，同级按到达先后）
 */
public class PublicChatRevenueController implements EventCompat {

    public enum Priority {
        PLANE_TURN_TABLE,
        PLANE,
        TRUE_LOVE,
        TURN_TABLE,
        TURN_CHAIR,
        TASK
    }

    private final List<IPublicChatBroadcastClient_appendRevenueMessage_EventArgs> mQueue = new ArrayList<>();
    private EventBinder mBinder;

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void appendRevenueMessage(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs e) {
        int i = 0;
        // Skips every entry whose priority is declared before or equal to the new one, so the new
        // event lands after its equals: [PLANE, TASK] plus TRUE_LOVE gives [PLANE, TRUE_LOVE,
        // TASK].
        while (i < mQueue.size() && mQueue.get(i).getPriority().compareTo(e.getPriority()) <= 0) {
            i++;
        }
        mQueue.add(i, e);
    }

    /**
     * 排队中的营收消息，优先级高的在前
     */
    public List<ChannelMessage> getRevenueMessages() {
        List<ChannelMessage> list = new ArrayList<>();
        for (IPublicChatBroadcastClient_appendRevenueMessage_EventArgs e : mQueue) {
            list.add(e.getMessage());
        }
        return list;
    }

    @Override
    public void onEventBind() {
        // Created once, then reused on every rebind.
        if (mBinder == null) {
            mBinder = new PublicChatRevenueController$$EventBinder();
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
