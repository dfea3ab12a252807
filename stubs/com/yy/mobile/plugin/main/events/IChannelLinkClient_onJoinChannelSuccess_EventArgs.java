// Stand-in for the host's event: the user joined a channel.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelLinkClient_onJoinChannelSuccess_EventArgs {

    private final ChannelInfo mInfo;

    public IChannelLinkClient_onJoinChannelSuccess_EventArgs(ChannelInfo info) {
        mInfo = info;
    }

    public ChannelInfo getInfo() {
        return mInfo;
    }
}
