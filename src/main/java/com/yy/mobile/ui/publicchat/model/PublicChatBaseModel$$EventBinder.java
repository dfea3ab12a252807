/*
 * Binder that passes the plugin bus to EventBinder; PublicChatBaseModel creates it once in
 * onEventBind and binds itself to it.
 */
package com.yy.mobile.ui.publicchat.model;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class PublicChatBaseModel$$EventBinder extends EventBinder<PublicChatBaseModel> {
    public PublicChatBaseModel$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
