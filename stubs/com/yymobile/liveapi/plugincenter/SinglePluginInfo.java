// Stand-in for the host's info on one plugin.
package com.yymobile.liveapi.plugincenter;

public class SinglePluginInfo {

    public long pluginId;

    public SinglePluginInfo(long pluginId) {
        this.pluginId = pluginId;
    }
}
