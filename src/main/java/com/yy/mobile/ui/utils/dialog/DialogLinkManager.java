/*
 * Each show call first dismisses and forgets the current dialog. It then builds a
 * TitleAndMessageDialog for the stored context and keeps it until the next dismiss.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * 管理一个页面上的对话框：同一时间只显示一个
 */
public class DialogLinkManager {

    private final Context mContext;
    private Dialog mDialog;

    public DialogLinkManager(Context context) {
        mContext = context;
    }

    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, CharSequence okLabel,
                                            boolean cancelable, boolean canceledOnTouchOutside,
                                            TitleAndMessageDialog.OnDialogOkBtnClickListener listener) {
        // Nothing is shown while an Activity context is finishing. Contexts that are not an
        // Activity skip this check.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        dismissDialog();
        mDialog = TitleAndMessageDialog.create(mContext, title, message, okLabel, cancelable,
                canceledOnTouchOutside, listener);
        mDialog.show();
    }

    public void dismissDialog() {
        if (isDialogShowing()) {
            mDialog.dismiss();
        }
        // The reference is nulled even when the dialog was not showing, so isDialogShowing stays
        // false until the next show.
        mDialog = null;
    }
}
