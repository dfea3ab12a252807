// Stand-in for the host's channel core: keeps the channel state it is told.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;
import com.yymobile.core.channel.ChannelState;

import java.util.HashMap;

public class ChannelLinkCoreImpl implements IChannelLinkCore {

    private ChannelState mState = ChannelState.No_Channel;
    private final ChannelInfo mChannelInfo = new ChannelInfo();
    private long mTopMicId;
    private final ChannelLoginUserPowerInfo mPowerInfo = new ChannelLoginUserPowerInfo();
    private final HashMap<String, String> mExtendInfo = new HashMap<>();

    @Override
    public ChannelState getChannelState() {
        return mState;
    }

    public void setChannelState(ChannelState state) {
        mState = state;
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return mChannelInfo;
    }

    @Override
    public long getCurrentTopMicId() {
        return mTopMicId;
    }

    public void setCurrentTopMicId(long uid) {
        mTopMicId = uid;
    }

    @Override
    public ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo() {
        return mPowerInfo;
    }

    @Override
    public HashMap<String, String> getExtendInfo() {
        return mExtendInfo;
    }
}
