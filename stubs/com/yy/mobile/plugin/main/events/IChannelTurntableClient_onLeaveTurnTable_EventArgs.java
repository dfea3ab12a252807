// Stand-in for the host's event: the turntable is to be left.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onLeaveTurnTable_EventArgs {
}
