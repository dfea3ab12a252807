// Stand-in for the host's event: the answer to a red-packet send (0 sent, 1 failed, 2 balance short
// by mTotalAmount).
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IRedPacketClient_onSendRedPacketRsp_EventArgs {

    public final int mResult;
    public final long mTotalAmount;
    public final Map<String, String> mExtend;

    public IRedPacketClient_onSendRedPacketRsp_EventArgs(int result, long totalAmount, Map<String, String> extend) {
        mResult = result;
        mTotalAmount = totalAmount;
        mExtend = extend;
    }
}
