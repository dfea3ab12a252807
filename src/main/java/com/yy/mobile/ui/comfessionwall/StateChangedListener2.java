package com.yy.mobile.ui.comfessionwall;

/**
 * 直播间状态变化的监听（LiveRoomDataCenter.subscribe）
 */
public interface StateChangedListener2 {

    void onWeakNetwork(boolean isNoNetwork);

    void onFirstIn();

    void onLiveStarts(boolean busy);

    void onLiveStop();

    void onLoginSuccess();
}
