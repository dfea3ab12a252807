// Stand-in for the host's event: the vote panel is to be closed.
package com.duowan.mobile.entlive.events;

public class IVoteClient_closeVote_EventArgs {
}
