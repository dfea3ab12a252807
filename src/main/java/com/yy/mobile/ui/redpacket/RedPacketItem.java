/*
 * Plain data holder for a red-packet set screen's state, returned by
 * IRedPacketProperty.getRedPacketProperty.
 */
package com.yy.mobile.ui.redpacket;

/**
 * 红包设置页的当前状态
 */
public class RedPacketItem {
    /** 展示它的页面类名 */
    public String className;
    public boolean isNeedReplace;
    public String redPacketId;
    /** {@link PageCategory} */
    public int category;
}
