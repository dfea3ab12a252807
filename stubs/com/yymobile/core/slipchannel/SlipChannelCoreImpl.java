// Stand-in for the host's slip channel core: keeps the last parameter it is given.
package com.yymobile.core.slipchannel;

import com.yymobile.core.channel.slipchannel.SlipParam;

public class SlipChannelCoreImpl implements ISlipChannelCore {

    private SlipParam mSlipParam;

    @Override
    public void setSlipParam(SlipParam param) {
        mSlipParam = param;
    }

    public SlipParam getSlipParam() {
        return mSlipParam;
    }
}
