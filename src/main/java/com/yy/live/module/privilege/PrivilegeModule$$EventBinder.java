/*
 * Builds PrivilegeModule's event binder over the single RxBus that PluginBus holds for this
 * plugin.
 */
package com.yy.live.module.privilege;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class PrivilegeModule$$EventBinder extends EventBinder<PrivilegeModule> {
    public PrivilegeModule$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
