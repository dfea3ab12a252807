package com.yy.mobile.ui.gift.core;

/**
 * The room's gift icon.
 */
public interface IGiftUICore {

    boolean isGiftIconVisible();

    void hideGiftIcon();

    void showGiftIcon();
}
