/*
 * Static helper that is true only for a non-null message whose iconUrl is neither null nor empty.
 */
package com.yy.mobile.ui.publicchat.handler;

import android.text.TextUtils;

import com.yymobile.core.channel.ChannelMessage;

/**
 * 公屏解析工具
 */
public class ParserUtil {

    /**
     * 消息是否带可显示的图标（营收消息没有图标时不显示）
     */
    public static boolean isShowIcon(ChannelMessage msg) {
        return msg != null && !TextUtils.isEmpty(msg.iconUrl);
    }
}
