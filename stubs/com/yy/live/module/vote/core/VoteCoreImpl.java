// Stand-in for the host's vote core: keeps the current vote; a vote the server sends is kept and
// broadcast on the plugin's bus, the first after setFirstVoteBroadCast marked as the first.
package com.yy.live.module.vote.core;

import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class VoteCoreImpl implements IVoteCore {

    private Vote.VoteInfo mCurVoteInfo;
    private boolean mFirstBroadcast;

    @Override
    public void setFirstVoteBroadCast() {
        mFirstBroadcast = true;
    }

    @Override
    public Vote.VoteInfo getCurVoteInfo() {
        return mCurVoteInfo;
    }

    /** The server's broadcast of a vote. */
    public void setCurVoteInfo(Vote.VoteInfo vif) {
        vif.mFirstBroadcast = mFirstBroadcast ? 1 : 0;
        mFirstBroadcast = false;
        mCurVoteInfo = vif;
        PluginBus.INSTANCE.get().post(new IVoteClient_updateVoteInfo_EventArgs(vif));
    }
}
