// Stand-in for the host's live-room data action: the interactive area's expand visibility.
package com.yy.datacenter.action;

public class LiveRoomDataState_InteractiveExpandVisibleAction {

    public final boolean visible;

    public LiveRoomDataState_InteractiveExpandVisibleAction(boolean visible) {
        this.visible = visible;
    }
}
