// Stand-in for the host's event: the answer to an anchor's recommend (operate 1) or cancel (0).
package com.duowan.mobile.entlive.events;

public class IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs {
    public final int mCode;
    public final int mOperate;
    public final int mMallType;
    public final String mItemId;
    public final long mLeftTime;

    public IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs(int code, int operate, int mallType,
                                                                   String itemId, long leftTime) {
        mCode = code;
        mOperate = operate;
        mMallType = mallType;
        mItemId = itemId;
        mLeftTime = leftTime;
    }
}
