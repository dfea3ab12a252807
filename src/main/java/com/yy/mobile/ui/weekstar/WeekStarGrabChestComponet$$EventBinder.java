/*
 * Event binder for WeekStarGrabChestComponet. It registers on the plugin bus obtained from
 * PluginBus.INSTANCE.
 */
package com.yy.mobile.ui.weekstar;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class WeekStarGrabChestComponet$$EventBinder extends EventBinder<WeekStarGrabChestComponet> {
    public WeekStarGrabChestComponet$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
