// Stand-in for the host's event: the red-packet pre-request could not be answered.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_onPreRedPacketReqError_EventArgs {
}
