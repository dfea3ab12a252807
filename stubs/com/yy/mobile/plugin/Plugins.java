// Stand-in for the host's list of game plugins and their task ids.
package com.yy.mobile.plugin;

public enum Plugins {
    FaceLiminate(101),
    GreedyFace(102),
    BasketBall(103);

    private final long mTaskId;

    Plugins(long taskId) {
        mTaskId = taskId;
    }

    public long taskId() {
        return mTaskId;
    }
}
