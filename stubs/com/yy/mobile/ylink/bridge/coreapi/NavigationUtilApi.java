// Stand-in for the host's navigation API: pages open in the host.
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface NavigationUtilApi {

    void toJSSupportedWebView(Context context, String url);
}
