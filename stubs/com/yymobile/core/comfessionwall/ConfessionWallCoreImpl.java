// Stand-in for the host's confession-wall core: keeps whether the wall is loaded and the channel's
// current broadcast; a request is answered with that broadcast on the plugin bus.
package com.yymobile.core.comfessionwall;

import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class ConfessionWallCoreImpl implements IConfessionWallCore {

    private boolean mModeLoaded;
    private ConfessionWallBean mBean;

    public void setBean(ConfessionWallBean bean) {
        mBean = bean;
    }

    @Override
    public void comfessionWallModeLoaded(boolean loaded) {
        mModeLoaded = loaded;
    }

    @Override
    public boolean isConfessionWallModeLoaded() {
        return mModeLoaded;
    }

    @Override
    public void requestComfessionWallInfo(String from) {
        if (mBean != null) {
            PluginBus.INSTANCE.get().post(mBean);
        }
    }
}
