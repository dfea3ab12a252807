/*
 * Singleton that is true only when the current channel's extended info maps song_privilege to
 * exactly "1"; a missing entry gives false.
 */
package com.yy.mobile.ui.publicchat;

import com.yymobile.core.ICoreManagerBase;

/**
 * 公屏尾巴：当前频道是否点歌特权频道（频道扩展信息 song_privilege 为 1）
 */
public class TailManager {

    private static final TailManager INSTANCE = new TailManager();

    public static TailManager getInstatnce() {
        return INSTANCE;
    }

    public boolean isSongPrivilegeChannel() {
        return "1".equals(ICoreManagerBase.getChannelLinkCore().getExtendInfo().get("song_privilege"));
    }
}
