// Stand-in for the host's roles of the logged-in user per channel; a channel it is not told of
// makes the user a guest.
package com.yymobile.core.channel;

import java.util.HashMap;
import java.util.Map;

public class ChannelLoginUserPowerInfo {

    public static final int ROLE_GUEST = 0;
    public static final int ROLE_MEMBER = 1;
    public static final int ROLE_MANAGER = 2;
    public static final int ROLE_POLICE = 3;

    private final Map<String, Integer> mRoles = new HashMap<>();

    public void setRole(long topSid, long subSid, int role) {
        mRoles.put(topSid + "/" + subSid, role);
    }

    private int role(long topSid, long subSid) {
        Integer role = mRoles.get(topSid + "/" + subSid);
        return role == null ? ROLE_GUEST : role;
    }

    public boolean isChannelGuest(long topSid, long subSid) {
        return role(topSid, subSid) == ROLE_GUEST;
    }

    public boolean isChannelMember(long topSid, long subSid) {
        return role(topSid, subSid) == ROLE_MEMBER;
    }

    public boolean isChannelPOLICE(long topSid, long subSid) {
        return role(topSid, subSid) == ROLE_POLICE;
    }
}
