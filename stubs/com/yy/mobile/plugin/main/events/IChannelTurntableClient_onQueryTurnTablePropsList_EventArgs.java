// Stand-in for the host's event: the server's answer to the turntable props query.
package com.yy.mobile.plugin.main.events;

import java.util.List;
import java.util.Map;

public class IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs {

    private final long mResult;
    private final Map<String, String> mExtendInfo;
    private final List<Map<String, String>> mOtherList;

    public IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs(long result, Map<String, String> extendInfo,
                                                                      List<Map<String, String>> otherList) {
        mResult = result;
        mExtendInfo = extendInfo;
        mOtherList = otherList;
    }

    public long getResult() {
        return mResult;
    }

    public Map<String, String> getExtendInfo() {
        return mExtendInfo;
    }

    public List<Map<String, String>> getOtherList() {
        return mOtherList;
    }
}
