/*
 * Event binder for AbstractPrivateChatComponent; its constructor hands EventBinder the plugin's
 * single RxBus from PluginBus.
 */
package com.yy.mobile.ui.privatechat;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class AbstractPrivateChatComponent$$EventBinder extends EventBinder<AbstractPrivateChatComponent> {
    public AbstractPrivateChatComponent$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
