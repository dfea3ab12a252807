// Stand-in for the host's event: the activated plugin changed (an empty id: none).
package com.duowan.mobile.entlive.events;

public class PPluginStateChange_EventArgs {

    public final String pluginId;

    public PPluginStateChange_EventArgs(String pluginId) {
        this.pluginId = pluginId;
    }
}
