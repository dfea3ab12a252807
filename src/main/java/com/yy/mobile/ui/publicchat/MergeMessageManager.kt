/*
 * Holds channel messages back while any host is registered, grouped by merge type, and MERGE_DELAY
 * ms later posts one MergeChannelMessage per type to the plugin bus. mergeMessage queues each
 * message and starts a single main-looper timer that runs flush. Removing the last host cancels
 * the timer and drops the queue.
 */
package com.yy.mobile.ui.publicchat

import android.os.Handler
import android.os.Looper
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yymobile.core.channel.ChannelMessage

/**
 * 消息合并：有宿主页面时，同类消息先留下，MERGE_DELAY 毫秒后合成一条 MergeChannelMessage 发到插件总线
 */
class MergeMessageManager private constructor() {

    private val hosts = HashSet<String>()
    /**
     * A linked map, so the merged messages are posted in the order their types first arrived.
     */
    private val pending = LinkedHashMap<MergeChannelMessage.MergeMessageType, MutableList<ChannelMessage>>()
    private val handler = Handler(Looper.getMainLooper())
    private var scheduled = false
    private val flushTask = Runnable { flush() }

    fun onCreate(hostName: String) {
        hosts.add(hostName)
    }

    fun onDestroy(hostName: String) {
        hosts.remove(hostName)
        if (hosts.isEmpty()) {
            handler.removeCallbacks(flushTask)
            scheduled = false
            pending.clear()
        }
    }

    /**
     * @return true: 消息被留下合并，不直接显示
     */
    fun mergeMessage(msg: ChannelMessage, type: MergeChannelMessage.MergeMessageType): Boolean {
        if (hosts.isEmpty()) {
            return false
        }
        pending.getOrPut(type) { ArrayList() }.add(msg)
        // Only the first message of a window schedules the flush, so later messages don't extend
        // the window: messages at 0, 300 and 900 ms all flush at 1000 ms.
        if (!scheduled) {
            scheduled = true
            handler.postDelayed(flushTask, MERGE_DELAY)
        }
        return true
    }

    private fun flush() {
        scheduled = false
        val merged = pending.map { (type, list) -> MergeChannelMessage(type, list) }
        pending.clear()
        merged.forEach { PluginBus.get().post(it) }
    }

    companion object {
        const val MERGE_DELAY = 1000L
        private val instance = MergeMessageManager()

        fun getInstance(): MergeMessageManager = instance
    }
}
