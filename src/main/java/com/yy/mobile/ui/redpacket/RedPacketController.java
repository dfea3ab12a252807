/*
 * Singleton that opens the red-packet set screen and feeds it the pre-set info arriving on the
 * plugin bus. For the top-mic user, showSet only remembers the activity, and the anchor screen
 * opens with the info when the response comes; anyone else gets the user screen at once. Later
 * responses reach the open screen through its arguments or releasePreInfo. The free event forgets
 * the screen, and a pre-request error forgets the waiting activity.
 */
package com.yy.mobile.ui.redpacket;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.entlive.events.IRedPacketClient_freeSetFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketRsp_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.redpacket.ui.RedPacketAnchorSetPopupComponent;
import com.yy.mobile.ui.redpacket.ui.RedPacketUserSetPopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.RxUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.PreSetPacketInfo;

/**
 * 红包管理类：打开发红包设置页（主播的等预请求的回复），把预请求的回复交给它，直到它关闭
 */
public class RedPacketController {
    private static final String TAG = "RedPacketController";
    static final String KEY_PRESET = "presetpckateinfo";
    private static final RedPacketController INSTANCE = new RedPacketController();
    private DialogFragment mSetScreen;
    /**
     * The Bundle the current screen was opened with, kept so that a later response can be written
     * into it.
     */
    private Bundle mArgs;
    /** The anchor's activity, until the pre-request is answered. */
    private FragmentActivity mPresetWaiter;

    private RedPacketController() {
        // Subscribed once, in the private constructor, so the handlers live as long as the
        // singleton.
        PluginBus.INSTANCE.get().register(IRedPacketClient_onPreRedPacketRsp_EventArgs.class)
                .subscribe(event -> onPreSet(event.getInfo()), RxUtils.errorConsumer(TAG, "preset"));
        PluginBus.INSTANCE.get().register(IRedPacketClient_freeSetFragment_EventArgs.class)
                .subscribe(event -> mSetScreen = null, RxUtils.errorConsumer(TAG, "free"));
        PluginBus.INSTANCE.get().register(IRedPacketClient_onPreRedPacketReqError_EventArgs.class)
                .subscribe(event -> mPresetWaiter = null, RxUtils.errorConsumer(TAG, "preset error"));
    }

    public static RedPacketController getInstatnce() {
        return INSTANCE;
    }

    /** The anchor's set screen for the current top-mic user, the user's set screen for anyone else. */
    public void showSet(Context context, int type) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (LoginUtil.getUid() == ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()) {
            // The anchor's screen reads the preset from its arguments: it opens once the preset comes.
            mPresetWaiter = activity;
        } else {
            // Opens with empty arguments; a response arriving later is added to them.
            open(activity, new Bundle(), RedPacketUserSetPopupComponent.class);
        }
    }

    private void open(FragmentActivity activity, Bundle args, Class<? extends DialogFragment> cls) {
        DialogFragment screen = ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), args, cls, TAG);
        // Only a shown screen replaces mSetScreen and mArgs; a null result keeps the previous
        // ones.
        if (screen != null) {
            mSetScreen = screen;
            mArgs = args;
        }
    }

    private void onPreSet(PreSetPacketInfo info) {
        // A waiting anchor comes first: the anchor screen opens with this info in its arguments
        // and the wait ends, so a second response takes the open-screen path.
        if (mPresetWaiter != null) {
            Bundle args = new Bundle();
            args.putParcelable(KEY_PRESET, info);
            open(mPresetWaiter, args, RedPacketAnchorSetPopupComponent.class);
            mPresetWaiter = null;
            return;
        }
        // With no screen open and no anchor waiting, the response is dropped.
        if (mSetScreen == null) {
            return;
        }
        // Read by a screen still to be built; a built one takes it now.
        mArgs.putParcelable(KEY_PRESET, info);
        if (!mSetScreen.isAdded() || mSetScreen.getView() == null) {
            return;
        }
        // Any other screen is cast to the user screen, the only other class this file opens.
        if (mSetScreen instanceof RedPacketAnchorSetPopupComponent) {
            ((RedPacketAnchorSetPopupComponent) mSetScreen).releasePreInfo(info);
        } else {
            ((RedPacketUserSetPopupComponent) mSetScreen).releasePreInfo(info);
        }
    }
}
