/*
 * Adds nothing to StreamLightController; lane creation and layout all come from it.
 */
package com.yy.mobile.ui.streamlight;

import android.support.v4.app.FragmentManager;

/**
 * 录制流的流光（env 1）
 */
public class RecordStreamController extends StreamLightController {

    public RecordStreamController(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
