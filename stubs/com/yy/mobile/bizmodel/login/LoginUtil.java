// Stand-in for the host's sign-in state: keeps the uid it is told (0 is logged out).
package com.yy.mobile.bizmodel.login;

public class LoginUtil {

    private static volatile long sUid;

    public static long getUid() {
        return sUid;
    }

    public static boolean isLogined() {
        return sUid > 0;
    }

    public static void setUid(long uid) {
        sUid = uid;
    }
}
