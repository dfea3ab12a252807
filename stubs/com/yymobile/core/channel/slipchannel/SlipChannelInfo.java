// Stand-in for the host's slip channel entry: a channel the user can slide to.
package com.yymobile.core.channel.slipchannel;

public class SlipChannelInfo {
    public long sid;
    public long ssid;
}
