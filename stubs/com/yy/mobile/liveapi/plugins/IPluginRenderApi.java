// Stand-in for the host's plugin-render API, which the plugin implements: the host asks it to
// render a plugin's view for the host (anchor) or a guest.
package com.yy.mobile.liveapi.plugins;

public interface IPluginRenderApi {

    /** @return whether a controller for the plugin took over */
    boolean renderPlugin(String pluginId, boolean isHost);
}
