/*
 * Bottom-anchored, full-width dialog fragment with a full-screen theme that shows two image
 * buttons from the layout_anthority_select layout. Each button fades while pressed and dismisses
 * the dialog when clicked. Dismissal also removes the fragment from its manager and clears the
 * static isShow flag.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;

public class AuthoritySelectPopup extends PopupComponent implements View.OnTouchListener {
    /**
     * When true, onCreateDialog dims the content behind the dialog to 55%; when false, it clears
     * the dim flag, so the transparent window leaves the screen undimmed.
     */
    private boolean hasDimBehind = false;
    /**
     * Static, so all instances share one value; the only write in this class is onDismiss setting
     * it to false.
     */
    public static boolean isShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the window dismiss the dialog, which runs onDismiss below.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, bottom gravity and a MATCH_PARENT by WRAP_CONTENT
        // layout make the panel a full-width strip at the bottom that shows only the layout's own
        // drawing.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        //set  dim
        if (hasDimBehind) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.55f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Any failure while inflating or wiring the buttons is logged and null is returned, so the
        // dialog gets no content view.
        try {
            view = inflater.inflate(R.layout.layout_anthority_select, container);
            View manager = view.findViewById(R.id.img_manager);
            // The touch listener gives press feedback and returns false, so the click listener
            // still runs and dismisses.
            manager.setOnTouchListener(this);
            manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthoritySelectPopup.this.dismiss();
                }
            });

            View plugin = view.findViewById(R.id.img_plugin);
            plugin.setOnTouchListener(this);
            plugin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthoritySelectPopup.this.dismiss();
                }
            });

        } catch (Throwable throwable) {
            view = null;
            MLog.error("AuthoritySelectPopup", throwable.getMessage());
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // commitAllowingStateLoss lets the removal go through even after the host's state is
            // saved. Any exception from the manager is logged, and isShow is reset either way.
            getFragmentManager().beginTransaction().remove(AuthoritySelectPopup.this).commitAllowingStateLoss();
        } catch (Throwable ignore) {
            Log.e("AuthoritySelectPopup", "Empty Catch on onDismiss", ignore);
        }

        isShow = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressed alpha is 0.6 on down and restored to 1 on up; returning false leaves the event
        // to the click handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.6f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1);
        }
        return false;
    }
}
