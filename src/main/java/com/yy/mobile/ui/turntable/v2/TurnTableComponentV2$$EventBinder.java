/*
 * Event binder for TurnTableComponentV2. It hands the plugin's bus from PluginBus.INSTANCE to the
 * EventBinder base.
 */
package com.yy.mobile.ui.turntable.v2;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class TurnTableComponentV2$$EventBinder extends EventBinder<TurnTableComponentV2> {
    public TurnTableComponentV2$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
