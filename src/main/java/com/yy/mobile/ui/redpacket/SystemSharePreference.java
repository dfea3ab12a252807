package com.yy.mobile.ui.redpacket;

import com.yy.mobile.util.pref.CommonPref;

/**
 * 红包的本机设置
 */
public class SystemSharePreference {
    static final String KEY_CMD_FIRST = "red_packet_cmd_first";

    /** Marks the command hint as seen. */
    public static void setRedPacketCmdFirst(boolean seen) {
        CommonPref.instance().putBoolean(KEY_CMD_FIRST, seen);
    }
}
