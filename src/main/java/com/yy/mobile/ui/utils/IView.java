/*
 * Contract for a piece of room UI that its holder can attach, show, hide, or detach through
 * removeFromParent.
 */
package com.yy.mobile.ui.utils;

import android.view.View;

/**
 * 直播间上的一块视图：由持有者取出并放到自己的布局里
 */
public interface IView {

    View getView();

    boolean removeFromParent();

    void show();

    void hide();
}
