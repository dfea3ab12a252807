/*
 * Binder for RedPacketUserSetPopupComponent whose only step is to hand the plugin bus to
 * EventBinder's constructor.
 */
package com.yy.mobile.ui.redpacket.ui;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public class RedPacketUserSetPopupComponent$$EventBinder extends EventBinder<RedPacketUserSetPopupComponent> {
    public RedPacketUserSetPopupComponent$$EventBinder() {
        super(PluginBus.INSTANCE.get());
    }
}
