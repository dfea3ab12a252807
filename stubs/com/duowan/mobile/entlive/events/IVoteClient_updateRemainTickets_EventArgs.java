// Stand-in for the host's event: the user's remaining vote tickets.
package com.duowan.mobile.entlive.events;

public class IVoteClient_updateRemainTickets_EventArgs {

    public final int mRemainTickets;

    public IVoteClient_updateRemainTickets_EventArgs(int remainTickets) {
        mRemainTickets = remainTickets;
    }
}
