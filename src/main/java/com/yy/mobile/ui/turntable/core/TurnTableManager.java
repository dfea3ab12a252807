/*
 * A single static slot shared by the code that writes it and the code that reads it. It is null
 * until assigned.
 */
package com.yy.mobile.ui.turntable.core;

import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;

/**
 * 大转盘入口数据：宿主的转盘 core 在弹窗打开前填入
 */
public class TurnTableManager {
    public static TurnTableEntryInfo turnTableEntryInfo;
}
