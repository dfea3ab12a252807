// Stand-in for the host's event: the basketball game started or stopped.
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_onBasketballStateChanged_EventArgs {

    private final boolean mIsStart;

    public IMobileLiveClient_onBasketballStateChanged_EventArgs(boolean isStart) {
        mIsStart = isStart;
    }

    public boolean getIsStart() {
        return mIsStart;
    }
}
