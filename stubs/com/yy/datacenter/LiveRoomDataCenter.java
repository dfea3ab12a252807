// Stand-in for the host's live-room data center: keeps the state its actions set and the
// listeners subscribed to the room's state changes.
package com.yy.datacenter;

import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction;
import com.yy.mobile.model.StateChangedListener2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public enum LiveRoomDataCenter {
    INSTANCE;

    private final List<StateChangedListener2> mListeners = new CopyOnWriteArrayList<>();
    private boolean mInteractiveExpandVisible;

    public void dispatch(LiveRoomDataState_InteractiveExpandVisibleAction action) {
        mInteractiveExpandVisible = action.visible;
    }

    public boolean isInteractiveExpandVisible() {
        return mInteractiveExpandVisible;
    }

    public Disposable subscribe(final StateChangedListener2 listener) {
        mListeners.add(listener);
        return Disposables.fromAction(() -> mListeners.remove(listener));
    }
}
