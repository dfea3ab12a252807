/*
 * Event binder for ConfessionWallController; its constructor passes the plugin's single RxBus from
 * PluginBus to EventBinder.
 */
package com.yy.mobile.ui.comfessionwall;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class ConfessionWallController$$EventBinder extends EventBinder<ConfessionWallController> {
    public ConfessionWallController$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
