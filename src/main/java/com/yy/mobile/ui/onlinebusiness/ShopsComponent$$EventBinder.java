/*
 * ShopsComponent's event binder, constructed on the one RxBus that PluginBus keeps.
 */
package com.yy.mobile.ui.onlinebusiness;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class ShopsComponent$$EventBinder extends EventBinder<ShopsComponent> {
    public ShopsComponent$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
