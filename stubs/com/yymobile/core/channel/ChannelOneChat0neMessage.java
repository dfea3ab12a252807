// Stand-in for the host's private (one-to-one) channel message.
package com.yymobile.core.channel;

public class ChannelOneChat0neMessage extends ChannelMessage {

    public long formUid;
    public String formNickname = "";
    public long toUid;
    public String toNickname = "";
}
