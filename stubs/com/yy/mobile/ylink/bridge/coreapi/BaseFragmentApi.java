// Stand-in for the host's fragment API: sign-in lives in the host.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

public interface BaseFragmentApi {

    void showLoginDialog(Activity activity);
}
