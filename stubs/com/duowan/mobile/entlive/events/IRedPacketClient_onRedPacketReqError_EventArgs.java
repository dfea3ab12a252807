// Stand-in for the host's event: a red-packet send request could not be taken.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_onRedPacketReqError_EventArgs {
}
