/*
 * Event binder for VoteBaseView, constructed on the RxBus returned by PluginBus.INSTANCE.get().
 */
package com.yy.live.module.vote.ui;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class VoteBaseView$$EventBinder extends EventBinder<VoteBaseView> {
    public VoteBaseView$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
