// Stand-in for the host's channel info: the ids and rules of the current channel.
package com.yymobile.core.channel;

public class ChannelInfo {
    public long topSid;
    public long subSid;
    public boolean forbidGuestSendUrl;
    public boolean forbidMemberSendUrl;
    public boolean isGuestLimited;
}
