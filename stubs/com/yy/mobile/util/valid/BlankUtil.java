// Stand-in for the host's blank check.
package com.yy.mobile.util.valid;

public class BlankUtil {

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
