// Stand-in for the host's event: the turntable entry's lottery count was updated.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onUpdateLottery_EventArgs {
}
