// Stand-in for the host's event: the red-packet set screen was closed; its holder lets it go.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_freeSetFragment_EventArgs {
}
