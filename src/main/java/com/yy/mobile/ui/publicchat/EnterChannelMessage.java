package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.ChannelMessage;

/**
 * 进场消息：用户进入直播间
 */
public class EnterChannelMessage extends ChannelMessage {
}
