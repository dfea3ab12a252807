// Stand-in for the host's event: a private message was sent or received; the whole list.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.ChannelOneChat0neMessage;

import java.util.List;

public class IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs {

    private final ChannelOneChat0neMessage mMessage;
    private final List<ChannelOneChat0neMessage> mList;

    public IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs(ChannelOneChat0neMessage message, List<ChannelOneChat0neMessage> list) {
        mMessage = message;
        mList = list;
    }

    public ChannelOneChat0neMessage getChannelOneChat0neMessage() {
        return mMessage;
    }

    public List<ChannelOneChat0neMessage> getOneChat0neMessagesList() {
        return mList;
    }
}
