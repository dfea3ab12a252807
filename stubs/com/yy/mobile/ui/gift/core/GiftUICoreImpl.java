// Stand-in for the host's gift UI core: keeps whether the room's gift icon shows.
package com.yy.mobile.ui.gift.core;

public class GiftUICoreImpl implements IGiftUICore {

    private boolean mGiftIconVisible = true;

    @Override
    public boolean isGiftIconVisible() {
        return mGiftIconVisible;
    }

    @Override
    public void hideGiftIcon() {
        mGiftIconVisible = false;
    }

    @Override
    public void showGiftIcon() {
        mGiftIconVisible = true;
    }
}
