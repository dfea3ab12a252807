// Stand-in for the host's event: a goods item's recommendation time is up.
package com.duowan.mobile.entlive.events;

public class IBusinessClient_onTimerEnd_EventArgs {
    public final int mMallType;
    public final String mItemId;

    public IBusinessClient_onTimerEnd_EventArgs(int mallType, String itemId) {
        mMallType = mallType;
        mItemId = itemId;
    }
}
