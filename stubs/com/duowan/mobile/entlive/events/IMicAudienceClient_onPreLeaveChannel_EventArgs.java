// Stand-in for the host's event: the user is about to leave the channel.
package com.duowan.mobile.entlive.events;

public class IMicAudienceClient_onPreLeaveChannel_EventArgs {

    private final boolean mLeave;

    public IMicAudienceClient_onPreLeaveChannel_EventArgs(boolean leave) {
        mLeave = leave;
    }

    public boolean isLeave() {
        return mLeave;
    }
}
