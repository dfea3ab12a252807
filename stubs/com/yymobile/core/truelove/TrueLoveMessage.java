// Stand-in for the host's true-love message in the public chat.
package com.yymobile.core.truelove;

import com.yymobile.core.channel.ChannelMessage;

public class TrueLoveMessage extends ChannelMessage {
}
