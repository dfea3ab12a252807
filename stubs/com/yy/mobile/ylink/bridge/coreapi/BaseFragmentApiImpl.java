// Stand-in for the host's sign-in dialog: a plain stand-in that records the call and shows a
// plain dialog; signing in is the host's.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.app.AlertDialog;

public class BaseFragmentApiImpl implements BaseFragmentApi {

    private int mLoginDialogCount;

    @Override
    public void showLoginDialog(Activity activity) {
        mLoginDialogCount++;
        new AlertDialog.Builder(activity).setMessage("登录").setPositiveButton(android.R.string.ok, null).show();
    }

    public int getLoginDialogCount() {
        return mLoginDialogCount;
    }
}
