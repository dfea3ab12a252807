// Stand-in for the host's API that the plugin implements for the host's channel calls.
package com.yy.mobile.baseapi;

import android.content.Context;

public interface Union2YYChannelAction {

    void setChannelList(String channelList);

    boolean isInChannel();

    Context getChannelActivity();

    void leaveChannel();
}
