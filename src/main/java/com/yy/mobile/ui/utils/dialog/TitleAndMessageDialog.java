/*
 * Builds, without showing, an AlertDialog with a title, a message and one positive button. The
 * caller is responsible for showing it.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 标题 + 内容 + 确定按钮的对话框
 */
public class TitleAndMessageDialog {

    public interface OnDialogOkBtnClickListener {
        void onOkBtnClick(int postion);
    }

    static AlertDialog create(Context context, CharSequence title, CharSequence message, CharSequence okLabel,
                              boolean cancelable, boolean canceledOnTouchOutside,
                              final OnDialogOkBtnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okLabel, (d, which) -> {
                    if (listener != null) {
                        // which is the button id supplied by the platform, BUTTON_POSITIVE here,
                        // not a list position.
                        listener.onOkBtnClick(which);
                    }
                })
                .create();
        // This is set on the created dialog because the builder offers only setCancelable.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
