// Stand-in for the host's channel core interface.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;
import com.yymobile.core.channel.ChannelState;

import java.util.HashMap;

public interface IChannelLinkCore {

    ChannelState getChannelState();

    ChannelInfo getCurrentChannelInfo();

    long getCurrentTopMicId();

    ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo();

    /** The current channel's extend values (key to value). */
    HashMap<String, String> getExtendInfo();
}
