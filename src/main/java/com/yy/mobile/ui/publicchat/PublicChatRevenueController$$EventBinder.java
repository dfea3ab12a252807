/*
 * Binder that passes the plugin bus to EventBinder; PublicChatRevenueController creates it once in
 * onEventBind and binds itself to it.
 */
package com.yy.mobile.ui.publicchat;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class PublicChatRevenueController$$EventBinder extends EventBinder<PublicChatRevenueController> {
    public PublicChatRevenueController$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
