package com.yy.mobile.ui.gift.message;

import com.yymobile.core.channel.ChannelMessage;

/**
 * AR 礼物升级消息
 */
public class ArGiftUpgradeMessage extends ChannelMessage {
}
