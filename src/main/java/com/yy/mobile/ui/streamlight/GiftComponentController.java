/*
 * Adds nothing to StreamLightController; lane creation and layout all come from it.
 */
package com.yy.mobile.ui.streamlight;

import android.support.v4.app.FragmentManager;

/**
 * 直播间礼物流光（env 0）
 */
public class GiftComponentController extends StreamLightController {

    public GiftComponentController(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
