package com.yy.mobile.ui.turntable.core;

/**
 * 宿主的转盘 core：queryTools 的结果由 IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs 带回
 */
public interface IChannelTurntableCore {
    void queryTools();
}
