// Stand-in for the host's public chat message: sender, text, type and the line the parser builds.
package com.yymobile.core.channel;

public class ChannelMessage {

    public enum ChannelMsgType {
        DEFAULT_MESSAGE_TYPE,
        SUBSCRIBE_MESSAGE_TYPE
    }

    public long uid;
    public String nickname = "";
    public String text;
    /** The icon a revenue message shows; empty when it has none. */
    public String iconUrl = "";
    public ChannelMsgType channelMessageType = ChannelMsgType.DEFAULT_MESSAGE_TYPE;
    /** The line shown in the chat. */
    public CharSequence spannable;
}
