// Stand-in for the host's live-room state listener: the callbacks LiveRoomDataCenter hands
// the room's state changes to.
package com.yy.mobile.model;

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
