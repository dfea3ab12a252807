// Stand-in for the host's mobile-live core: keeps whether the logged-in user is a mobile-live anchor.
package com.yymobile.core.mobilelive;

public class MobileLiveCoreImpl implements IMobileLiveCore {

    private boolean mLoginUserMobileLive;

    @Override
    public boolean isLoginUserMobileLive() {
        return mLoginUserMobileLive;
    }

    public void setLoginUserMobileLive(boolean mobileLive) {
        mLoginUserMobileLive = mobileLive;
    }
}
