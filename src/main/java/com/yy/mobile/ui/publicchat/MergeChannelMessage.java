/*
 * Folds channel messages into one, building its text once at construction: a single message gives
 * its nickname and own text, and more give an entry line. The list needs at least one message,
 * since the first is read before its size is checked.
 */
package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.ChannelMessage;

import java.util.List;

/**
 * 合并消息：一段时间内同类消息合成一条
 */
public class MergeChannelMessage extends ChannelMessage {

    public enum MergeMessageType {
        ENTER
    }

    public final MergeMessageType mergeType;
    public final List<ChannelMessage> messages;

    public MergeChannelMessage(MergeMessageType mergeType, List<ChannelMessage> messages) {
        this.mergeType = mergeType;
        this.messages = messages;
        ChannelMessage first = messages.get(0);
        if (messages.size() == 1) {
            text = first.nickname + " " + first.text;
        } else {
            // Two messages give "A、B 进入了直播间"; five give "A、B等5人 进入了直播间", where the count includes
            // the two named.
            text = first.nickname + "、" + messages.get(1).nickname
                    + (messages.size() > 2 ? "等" + messages.size() + "人" : "") + " 进入了直播间";
        }
    }
}
