// Stand-in for the host's activity manager: the activity in front, kept by the host application.
package com.yy.mobile.util.activity;

import android.app.Activity;

public enum YYActivityManager {
    INSTANCE;

    private Activity mCurrentActivity;

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }
}
