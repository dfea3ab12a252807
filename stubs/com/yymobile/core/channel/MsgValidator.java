// Stand-in for the host's message checks: whether a text holds a web address.
package com.yymobile.core.channel;

import android.util.Patterns;

public class MsgValidator {

    public static boolean matchUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }
}
