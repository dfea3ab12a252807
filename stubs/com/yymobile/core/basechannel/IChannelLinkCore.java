// Stand-in for the host's channel core interface.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;

public interface IChannelLinkCore {

    ChannelState getChannelState();

    ChannelInfo getCurrentChannelInfo();

    long getCurrentTopMicId();
}
