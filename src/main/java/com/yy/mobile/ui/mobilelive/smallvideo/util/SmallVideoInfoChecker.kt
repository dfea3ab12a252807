/*
 * Validates a small-video record before use. A null record, a blank resUrl or a non-positive
 * anchorUid fails, checked in that order: the first failure sends a message to onFail and returns
 * false. Otherwise onOk receives the record and the method returns true.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.util

import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo
import com.yy.mobile.util.log.MLog

object SmallVideoInfoChecker{
    fun checkInfo(videoInfo: SmallVideoInfo?,
                  onOk: ((SmallVideoInfo) -> Unit)? = null,
                  onFail: ((String) -> Unit)? = null): Boolean {
        if (videoInfo == null) {
            onFail?.invoke("视频信息为空")
            return false
        }
        if (videoInfo.resUrl.isBlank()) {
            onFail?.invoke("视频播放地址为空")
            return false
        }
        if (videoInfo.anchorUid <= 0) {
            onFail?.invoke("视频作者uid非法")
            return false
        }
        // A missing snapshot or description is only logged and never fails the check.
        if (videoInfo.snapshot.isNullOrBlank()) {
            MLog.error("SmallVideoInfoChecker", "smallVideo info has no snapshot!")
        }
        if (videoInfo.desc.isNullOrBlank()) {
            MLog.error("SmallVideoInfoChecker", "smallVideo info has no desc!")
        }

        onOk?.invoke(videoInfo)
        return true
    }
}
