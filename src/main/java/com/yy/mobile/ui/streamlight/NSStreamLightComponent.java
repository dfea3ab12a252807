/*
 * Hosts the gift stream light area inside a full-screen RelativeLayout that is built in code. It
 * creates a gift component controller on the child fragment manager and configures a stream light
 * proxy for it: no UI offset, reversed position order, the free-gift limit cancelled, and the
 * top-panel flag set. When the public chat top broadcast is showing, it adds a portrait margin.
 * The proxy is handed to the controller before initArea runs on that controller, and free-gift
 * stream lights are switched on through the gift core. Each orientation change flips the top-panel
 * flag before the base class handles it.
 */
package com.yy.mobile.ui.streamlight;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.topbc.IPublicChatTopBCCore;

public class NSStreamLightComponent extends StreamLightComponent {
    public static String TAG = "NSStreamLightComponent";

    protected StreamLightProxy streamLightProxy = new StreamLightProxy();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int env = 0;
        if(null != bundle) {
            env = bundle.getInt("env_key");
        }
        RelativeLayout rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        giftComponentController = new EntGiftComponentController(getChildFragmentManager());
        streamLightProxy.setGiftUIShowNeedOffset(false);
        streamLightProxy.setReverseOrderStreamlightPos(true);
        streamLightProxy.setCancleFreeGiftStreamLightLimit(true);
        streamLightProxy.setTopPannel(true);
        // 公聊顶部广播显示时，竖屏流光向下偏移35
        if (ICoreManagerBase.getCore(IPublicChatTopBCCore.class).isBCShown()) {
            // Used as margins, only the top side is set, so left, right and bottom stay 0.
            Rect offsetMarginPortrait = new Rect(0, 35, 0, 0);
            streamLightProxy.setOffsetMarginPortrait(offsetMarginPortrait);
        }
        // The proxy is fully configured before it is attached, and initArea is called only after
        // attachment on the same controller.
        giftComponentController.setStreamLightProxy(streamLightProxy, false);
        giftComponentController.initArea(getActivity(), rootView);
        //免费礼物流光开关
        ICoreManagerBase.getCore(IGiftCore.class).openFreeGiftStreamlight();
        return rootView;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // The top panel applies only in portrait. The flag is updated before super so the base
        // handling runs after the proxy already holds the new value.
        streamLightProxy.setTopPannel(!isLandscape);
        super.onOrientationChanged(isLandscape);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
