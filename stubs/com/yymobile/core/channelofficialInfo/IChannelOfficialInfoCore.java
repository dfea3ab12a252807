// Stand-in for the host's official-channel core interface.
package com.yymobile.core.channelofficialInfo;

public interface IChannelOfficialInfoCore {

    OfficialInfo getOfficialProgramInfo(long topSid);
}
