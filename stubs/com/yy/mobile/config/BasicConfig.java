// Stand-in for the host's basic configuration: holds the application context.
package com.yy.mobile.config;

import android.content.Context;

public class BasicConfig {

    private static final BasicConfig INSTANCE = new BasicConfig();
    private Context mAppContext;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public void setAppContext(Context context) {
        mAppContext = context;
    }
}
