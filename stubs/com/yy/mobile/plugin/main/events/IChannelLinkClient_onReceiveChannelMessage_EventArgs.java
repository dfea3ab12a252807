// Stand-in for the host's event: a public chat message arrived in the current channel.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelMessage;

public class IChannelLinkClient_onReceiveChannelMessage_EventArgs {

    private final ChannelMessage mMessage;

    public IChannelLinkClient_onReceiveChannelMessage_EventArgs(ChannelMessage message) {
        mMessage = message;
    }

    public ChannelMessage getMessage() {
        return mMessage;
    }
}
