/*
 * Singleton that records, for each host name, the filter and history types held in its public
 * fields when that host is created, and forgets the host in onDestroy.
 */
package com.yy.mobile.ui.publicchat;

import java.util.HashMap;
import java.util.Map;

/**
 * 公屏事件接收：记下每个宿主页面创建时的过滤类型和历史类型
 */
public class PublicChatEventReceiver {

    private static final PublicChatEventReceiver INSTANCE = new PublicChatEventReceiver();

    public int mChatFilterType;
    public int mHistoryType;

    private final Map<String, int[]> mHosts = new HashMap<>();

    public static PublicChatEventReceiver instance() {
        return INSTANCE;
    }

    public void onCreate(String hostName) {
        // Copies the current values, and a repeated name overwrites its entry.
        mHosts.put(hostName, new int[]{mChatFilterType, mHistoryType});
    }

    public void onDestroy(String hostName) {
        mHosts.remove(hostName);
    }
}
