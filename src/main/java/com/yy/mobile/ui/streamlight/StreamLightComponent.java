/*
 * Component that, after its parent's own handling, passes orientation changes to the gift
 * controller so its lanes are laid out again; with no controller set, only the parent runs.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

/**
 * 流光组件：横竖屏变化交给礼物流光控制器重排
 */
public class StreamLightComponent extends Component {

    protected GiftComponentController giftComponentController;

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (giftComponentController != null) {
            giftComponentController.onOrientationChanged(isLandscape);
        }
    }
}
