// Stand-in for the host's task message in the public chat.
package com.yymobile.core.cavalier;

import com.yymobile.core.channel.ChannelMessage;

public class TaskMessage extends ChannelMessage {
}
