// Stand-in for the host's true-love (fan club) info: the anchors whose fan club the user is in.
package com.yymobile.core.truelove;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.HashSet;
import java.util.Set;

public class TrueLoveInfo {

    public static class MyTrueLoveInfo {

        private static final Set<Uint32> sAnchors = new HashSet<>();

        public static synchronized boolean isTrueLoveUserLv(Uint32 anchorUid) {
            return sAnchors.contains(anchorUid);
        }

        public static synchronized void setTrueLoveUser(Uint32 anchorUid, boolean member) {
            if (member) {
                sAnchors.add(anchorUid);
            } else {
                sAnchors.remove(anchorUid);
            }
        }
    }
}
