package com.yy.mobile.ui.turntable.info;

import com.yymobile.core.channel.ChannelMessage;

/**
 * 转盘中奖消息
 */
public class TurnTableTurMessage extends ChannelMessage {
}
