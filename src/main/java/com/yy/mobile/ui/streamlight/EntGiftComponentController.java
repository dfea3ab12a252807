/*
 * Adds nothing to GiftComponentController; it only passes the fragment manager up.
 */
package com.yy.mobile.ui.streamlight;

import android.support.v4.app.FragmentManager;

/**
 * 娱乐模板的礼物流光
 */
public class EntGiftComponentController extends GiftComponentController {

    public EntGiftComponentController(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
