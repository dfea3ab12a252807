// Stand-in for the host's slip parameter: the list of channels to slide through.
package com.yymobile.core.channel.slipchannel;

import java.util.List;

public class SlipParam {

    private final List<SlipChannelInfo> mChannelList;

    public SlipParam(List<SlipChannelInfo> channelList) {
        mChannelList = channelList;
    }

    public List<SlipChannelInfo> getChannelList() {
        return mChannelList;
    }
}
