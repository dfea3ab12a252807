/*
 * Holds one RxBus for the plugin; get() always returns that instance.
 */
package com.yy.mobile.plugin.pluginunionlive

import com.yy.mobile.RxBus

/**
 * 插件自己的事件总线（busName = "plugin_pluginunionlive"）
 */
object PluginBus {
    private val bus = RxBus()

    fun get(): RxBus = bus
}
