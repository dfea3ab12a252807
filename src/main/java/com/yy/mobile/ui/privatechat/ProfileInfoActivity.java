/*
 * Shows a user by uid: navigate starts this activity with only the uid as an extra. onCreate looks
 * the uid up in the user core's cache and shows the nickname with the uid, or the uid alone if
 * nothing is cached.
 */
package com.yy.mobile.ui.privatechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.user.UserInfo;

/**
 * 用户资料页：显示给定的用户
 */
public class ProfileInfoActivity extends Activity {

    private static final String EXTRA_UID = "uid";

    public static void navigate(Activity activity, long uid, String from, byte type, int a, int b, int c, String extra) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, ProfileInfoActivity.class).putExtra(EXTRA_UID, uid));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as uid 0.
        long uid = getIntent().getLongExtra(EXTRA_UID, 0);
        UserInfo info = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(uid);
        TextView view = new TextView(this);
        view.setText(info != null ? info.nickName + " (" + uid + ")" : String.valueOf(uid));
        setContentView(view);
    }
}
