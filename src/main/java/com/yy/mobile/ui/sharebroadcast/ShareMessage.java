package com.yy.mobile.ui.sharebroadcast;

import com.yymobile.core.channel.ChannelMessage;

/**
 * 分享消息：用户分享了直播间
 */
public class ShareMessage extends ChannelMessage {
}
