package com.yy.mobile.ui.publicchat.top

/**
 * 文本长度处理
 */
object TextUtils {
    /** The text cut to at most [max] characters. */
    fun handleMaxText(text: String?, max: Int): String {
        if (text == null) return ""
        return if (text.length > max) text.substring(0, max) else text
    }
}
