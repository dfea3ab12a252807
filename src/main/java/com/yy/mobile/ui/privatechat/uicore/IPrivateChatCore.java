/*
 * Lets the plugin reset unread counting and turn it on or off, read the one-to-one message list
 * and send one message to a uid.
 */
package com.yy.mobile.ui.privatechat.uicore;

import com.yymobile.core.channel.ChannelOneChat0neMessage;

import java.util.List;

/**
 * 频道私聊核心（宿主提供）
 */
public interface IPrivateChatCore {

    void resetUnReadMessageCount();

    /**
     * @param count 是否计入未读消息数
     */
    void unReadMessageCountState(boolean count);

    List<ChannelOneChat0neMessage> getChannelOneChat0neMessageList();

    void sendChannelOneChat0ne(long toUid, String toNickname, String text);
}
