/*
 * Sets the display line on the same message and returns it: "nick：text", or the text alone when
 * there is no nickname; a null text gives null.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import android.text.TextUtils;

import com.yymobile.core.channel.ChannelMessage;

/**
 * 公屏解析器：把频道消息变成公屏上的一行（"昵称：内容"，没有昵称时只有内容）
 */
public class PublicChatBaseParser {

    /**
     * @return 要显示的消息，null 表示不显示
     */
    public ChannelMessage parse(ChannelMessage msg) {
        if (msg.text == null) {
            return null;
        }
        msg.spannable = TextUtils.isEmpty(msg.nickname) ? msg.text : msg.nickname + "：" + msg.text;
        return msg;
    }
}
