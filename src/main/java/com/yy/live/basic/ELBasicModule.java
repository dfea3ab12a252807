package com.yy.live.basic;

import android.app.Activity;
import android.content.Context;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

/**
 * A live-room module: init on the room's activity and views, then orientation changes, then
 * dispose. Its events are bound in init and unbound in dispose.
 */
public abstract class ELBasicModule implements EventCompat {

    protected Activity mContext;
    protected ELModuleContext modudleContext;

    public void init(ELModuleContext moduleContext, String extend) {
        modudleContext = moduleContext;
        mContext = moduleContext.getActivity();
        onEventBind();
    }

    public void onDispose() {
        onEventUnBind();
    }

    public void onOrientationChanges(boolean isLandscape) {
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    public Context getContext() {
        return mContext;
    }

    public boolean checkActivityValid() {
        return mContext != null && !mContext.isFinishing() && !mContext.isDestroyed();
    }

    public IChannelLinkCore getChannelCore() {
        return ICoreManagerBase.getChannelLinkCore();
    }
}
