package com.yy.mobile.ui.redpacket;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.entlive.events.IRedPacketClient_freeSetFragment_EventArgs;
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
 * 红包管理类：打开发红包设置页，把预请求的回复交给它，直到它关闭
 */
public class RedPacketController {
    private static final String TAG = "RedPacketController";
    static final String KEY_PRESET = "presetpckateinfo";
    private static final RedPacketController INSTANCE = new RedPacketController();
    private DialogFragment mSetScreen;
    private Bundle mArgs;

    private RedPacketController() {
        PluginBus.INSTANCE.get().register(IRedPacketClient_onPreRedPacketRsp_EventArgs.class)
                .subscribe(event -> onPreSet(event.getInfo()), RxUtils.errorConsumer(TAG, "preset"));
        PluginBus.INSTANCE.get().register(IRedPacketClient_freeSetFragment_EventArgs.class)
                .subscribe(event -> mSetScreen = null, RxUtils.errorConsumer(TAG, "free"));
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
        boolean anchor = LoginUtil.getUid() == ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        Bundle args = new Bundle();
        DialogFragment screen = ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), args,
                anchor ? RedPacketAnchorSetPopupComponent.class : RedPacketUserSetPopupComponent.class, TAG);
        if (screen != null) {
            mSetScreen = screen;
            mArgs = args;
        }
    }

    private void onPreSet(PreSetPacketInfo info) {
        if (mSetScreen == null) {
            return;
        }
        // Read by a screen still to be built; a built one takes it now.
        mArgs.putParcelable(KEY_PRESET, info);
        if (!mSetScreen.isAdded() || mSetScreen.getView() == null) {
            return;
        }
        if (mSetScreen instanceof RedPacketAnchorSetPopupComponent) {
            ((RedPacketAnchorSetPopupComponent) mSetScreen).releasePreInfo(info);
        } else {
            ((RedPacketUserSetPopupComponent) mSetScreen).releasePreInfo(info);
        }
    }
}
