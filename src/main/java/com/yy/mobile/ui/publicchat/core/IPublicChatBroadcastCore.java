package com.yy.mobile.ui.publicchat.core;

/**
 * 公屏广播核心（宿主提供）
 */
public interface IPublicChatBroadcastCore {

    /**
     * 频道公告，没有时为 null
     */
    String requestChannelNotice(long topSid, long subSid);
}
