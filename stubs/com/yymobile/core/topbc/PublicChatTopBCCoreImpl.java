// Stand-in for the host's public-chat top broadcast core: keeps whether the broadcast shows.
package com.yymobile.core.topbc;

public class PublicChatTopBCCoreImpl implements IPublicChatTopBCCore {

    private boolean mShown;

    public void setBCShown(boolean shown) {
        mShown = shown;
    }

    @Override
    public boolean isBCShown() {
        return mShown;
    }
}
