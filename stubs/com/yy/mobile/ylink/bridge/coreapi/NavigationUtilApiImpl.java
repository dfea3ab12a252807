// Stand-in for the host's web-page navigation: a plain stand-in that keeps the last page asked for;
// the web view is the host's.
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public class NavigationUtilApiImpl implements NavigationUtilApi {

    private String mLastUrl;

    @Override
    public void toJSSupportedWebView(Context context, String url) {
        mLastUrl = url;
    }

    public String getLastUrl() {
        return mLastUrl;
    }
}
