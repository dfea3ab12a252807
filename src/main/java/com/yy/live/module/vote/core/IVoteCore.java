package com.yy.live.module.vote.core;

/**
 * The host's vote core: the current vote, broadcast as IVoteClient_updateVoteInfo_EventArgs.
 */
public interface IVoteCore {

    /** The next broadcast is the first one a freshly opened room sees. */
    void setFirstVoteBroadCast();

    Vote.VoteInfo getCurVoteInfo();
}
