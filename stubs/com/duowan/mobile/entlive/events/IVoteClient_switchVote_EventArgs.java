// Stand-in for the host's event: the vote panel is switched away (hidden until closed).
package com.duowan.mobile.entlive.events;

public class IVoteClient_switchVote_EventArgs {

    public final int mState;

    public IVoteClient_switchVote_EventArgs(int state) {
        mState = state;
    }
}
