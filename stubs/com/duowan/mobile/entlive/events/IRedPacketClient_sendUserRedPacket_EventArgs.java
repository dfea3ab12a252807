// Stand-in for the host's event: a user's red-packet send request (amount in thousandths).
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IRedPacketClient_sendUserRedPacket_EventArgs {

    private final int mTempId;
    private final long mAmount;
    private final int mCount;
    private final String mCommand;
    private final Map<String, Object> mExtend;

    public IRedPacketClient_sendUserRedPacket_EventArgs(int tempId, long amount, int count, String command,
                                                        Map<String, Object> extend) {
        mTempId = tempId;
        mAmount = amount;
        mCount = count;
        mCommand = command;
        mExtend = extend;
    }

    public int getTempId() {
        return mTempId;
    }

    public long getAmount() {
        return mAmount;
    }

    public int getCount() {
        return mCount;
    }

    public String getCommand() {
        return mCommand;
    }
}
