// Stand-in for the host's gift core: keeps whether free gifts get stream lights.
package com.yymobile.core.gift;

public class GiftCoreImpl implements IGiftCore {

    private boolean mFreeGiftStreamlight;

    @Override
    public void openFreeGiftStreamlight() {
        mFreeGiftStreamlight = true;
    }

    public boolean isFreeGiftStreamlightOpen() {
        return mFreeGiftStreamlight;
    }
}
