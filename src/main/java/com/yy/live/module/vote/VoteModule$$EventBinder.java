/*
 * VoteModule's event binder, built over the plugin's own RxBus taken from PluginBus.
 */
package com.yy.live.module.vote;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class VoteModule$$EventBinder extends EventBinder<VoteModule> {
    public VoteModule$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
