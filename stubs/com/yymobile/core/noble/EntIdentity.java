// Stand-in for the host's entertainment web entries: page addresses on the web host setting.
package com.yymobile.core.noble;

import com.yymobile.core.domain.DomainManager;

public class EntIdentity {

    public static final String WEEK_STAR_URL = "https://" + DomainManager.getWebYYCom() + "/weekstar";

    public enum WebEntry {
        channelTrueLoveRecharge("/truelove/recharge.html");

        private final String path;

        WebEntry(String path) {
            this.path = path;
        }
    }

    public static String appendUrlParams(WebEntry entry, long anchorUid, long topSid, long subSid, long uid) {
        return "https://" + DomainManager.getWebYYCom() + entry.path + "?anchorUid=" + anchorUid
                + "&sid=" + topSid + "&ssid=" + subSid + "&uid=" + uid;
    }
}
