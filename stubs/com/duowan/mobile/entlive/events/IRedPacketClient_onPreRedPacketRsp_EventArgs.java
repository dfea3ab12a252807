// Stand-in for the host's event: the answer to the red-packet pre-request, the preset of the set screen.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.redpacket.PreSetPacketInfo;

public class IRedPacketClient_onPreRedPacketRsp_EventArgs {

    private final PreSetPacketInfo mInfo;

    public IRedPacketClient_onPreRedPacketRsp_EventArgs(PreSetPacketInfo info) {
        mInfo = info;
    }

    public PreSetPacketInfo getInfo() {
        return mInfo;
    }
}
