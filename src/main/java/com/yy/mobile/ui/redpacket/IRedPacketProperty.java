/*
 * Constants shared by the red-packet set screens, and the method through which a screen returns
 * its current RedPacketItem.
 */
package com.yy.mobile.ui.redpacket;

/**
 * 红包设置页：键盘类型、发送模板与扩展字段的键
 */
public interface IRedPacketProperty {
    /** 口令键盘 */
    int KEYBOARD_TYPE_CMD = 1;
    /** 金额键盘 */
    int KEYBOARD_TYPE_PRICE = 2;
    /** 拼手气红包模板 */
    int TEMP_SPELT = 1;
    /** 口令红包模板 */
    int TEMP_CMD = 2;
    String KEY_ACTIVITYID = "activityId";

    RedPacketItem getRedPacketProperty();
}
