// Stand-in for the host's message of a game plugin in the public chat.
package com.yymobile.liveapi.plugincenter;

import com.yymobile.core.channel.ChannelMessage;

public class PluginPublicMessage extends ChannelMessage {
}
