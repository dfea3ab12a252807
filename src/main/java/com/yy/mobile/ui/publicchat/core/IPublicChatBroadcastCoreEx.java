package com.yy.mobile.ui.publicchat.core;

import io.reactivex.disposables.Disposable;

/**
 * 公屏广播核心的扩展：进场文案
 */
public interface IPublicChatBroadcastCoreEx extends IPublicChatBroadcastCore {

    /**
     * 请求进场文案；text 为 null 时用服务器的默认文案。频道内广播进场消息。
     */
    Disposable enterChannelTextRequest(String text, String tinyVideoResInfo, String from);
}
