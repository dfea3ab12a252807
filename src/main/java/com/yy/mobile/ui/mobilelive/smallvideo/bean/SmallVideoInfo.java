/*
 * Public fields with matching getters; resUrl starts as an empty string, snapshot and desc as
 * null, and anchorUid as 0.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.bean;

/**
 * 小视频信息
 */
public class SmallVideoInfo {
    public String resUrl = "";
    public long anchorUid;
    public String snapshot;
    public String desc;

    public String getResUrl() {
        return resUrl;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getDesc() {
        return desc;
    }
}
