// Stand-in for the host's per-account preferences: one file per uid.
package com.yy.mobile.util.pref;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public class AccountPref extends YSharedPref {

    private AccountPref(Context context, long uid) {
        super(context.getSharedPreferences("AccountPref_" + uid, Context.MODE_PRIVATE));
    }

    public static AccountPref instance(long uid) {
        return new AccountPref(BasicConfig.getInstance().getAppContext(), uid);
    }
}
