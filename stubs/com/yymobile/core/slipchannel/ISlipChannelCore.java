// Stand-in for the host's slip channel core interface.
package com.yymobile.core.slipchannel;

import com.yymobile.core.channel.slipchannel.SlipParam;

public interface ISlipChannelCore {

    void setSlipParam(SlipParam param);
}
