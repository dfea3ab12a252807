// Stand-in for the host's plugin-center core: keeps the activated plugin it is told (null: none).
package com.yymobile.core.plugincenter;

import com.yymobile.liveapi.plugincenter.SinglePluginInfo;

public class PluginCenterCoreImpl implements IPluginCenterCore {

    private SinglePluginInfo mCurrent;

    public void setCurrentActivatedPlugin(SinglePluginInfo info) {
        mCurrent = info;
    }

    @Override
    public SinglePluginInfo getCurrentActivatedPlugin() {
        return mCurrent;
    }
}
