/*
 * Singleton holding three switches for showing approach, share and follow messages; each setter
 * also writes its value to CommonPref under its key. Hosts register by name, and the first host
 * reloads all three switches from preferences, with true as the default.
 */
package com.yy.mobile.ui.publicchat.handler

import com.yy.mobile.util.pref.CommonPref

/**
 * 公屏设置：是否显示进场、分享、关注消息，保存在偏好里；宿主页面创建时读入
 */
class PublicChatSettingPref private constructor() {

    private val hosts = HashSet<String>()

    var showApproach = true
        set(value) {
            field = value
            CommonPref.instance().putBoolean(KEY_APPROACH, value)
        }

    var showShare = true
        set(value) {
            field = value
            CommonPref.instance().putBoolean(KEY_SHARE, value)
        }

    var showFollow = true
        set(value) {
            field = value
            CommonPref.instance().putBoolean(KEY_FOLLOW, value)
        }

    fun onCreate(hostName: String) {
        // Reloads only when a new name leaves exactly one host. A second page keeps the values in
        // memory, while a page opened after all hosts have left reads them again.
        if (hosts.add(hostName) && hosts.size == 1) {
            val pref = CommonPref.instance()
            showApproach = pref.getBoolean(KEY_APPROACH, true)
            showShare = pref.getBoolean(KEY_SHARE, true)
            showFollow = pref.getBoolean(KEY_FOLLOW, true)
        }
    }

    fun onDestroy(hostName: String) {
        hosts.remove(hostName)
    }

    companion object {
        private const val KEY_APPROACH = "public_chat_show_approach"
        private const val KEY_SHARE = "public_chat_show_share"
        private const val KEY_FOLLOW = "public_chat_show_follow"
        private val instance = PublicChatSettingPref()

        fun getInstance(): PublicChatSettingPref = instance
    }
}
