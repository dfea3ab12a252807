// Stand-in for the host's official-channel core: keeps the program info of the official channels it is told.
package com.yymobile.core.channelofficialInfo;

import java.util.HashMap;
import java.util.Map;

public class ChannelOfficialInfoCoreImpl implements IChannelOfficialInfoCore {

    private final Map<Long, OfficialInfo> mInfos = new HashMap<>();

    public void putOfficialProgramInfo(long topSid, OfficialInfo info) {
        mInfos.put(topSid, info);
    }

    @Override
    public OfficialInfo getOfficialProgramInfo(long topSid) {
        return mInfos.get(topSid);
    }
}
