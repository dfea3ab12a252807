// Stand-in for the host's plugin-center core interface.
package com.yymobile.core.plugincenter;

import com.yymobile.liveapi.plugincenter.SinglePluginInfo;

public interface IPluginCenterCore {

    SinglePluginInfo getCurrentActivatedPlugin();
}
