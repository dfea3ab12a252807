/*
 * An immutable event payload with one boolean, fixed in the constructor and read back through
 * isVisible.
 */
package com.yy.mobile.ui.gift.event;

public class IGiftClient_SetHotGiftIconVisible_EventArgs {

    private final boolean mVisible;

    public IGiftClient_SetHotGiftIconVisible_EventArgs(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
