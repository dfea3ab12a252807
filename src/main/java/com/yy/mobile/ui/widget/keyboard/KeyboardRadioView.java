/*
 * Shows each given word as a radio button in a horizontal row. A click hands that button's word to
 * the callback set through setOnItemClick. The callback is read at click time, so one set after
 * the buttons were built still applies.
 */
package com.yy.mobile.ui.widget.keyboard;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 口令键盘上的预设口令：点一个就交给回调
 */
public class KeyboardRadioView extends RadioGroup {

    public interface OnItemClickCallback {
        void onItemClick(String content);
    }

    /** The same callback under its other name. */
    public interface OnItemClick extends OnItemClickCallback {
    }

    private OnItemClickCallback mCallback;

    public KeyboardRadioView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClick(OnItemClickCallback callback) {
        mCallback = callback;
    }

    public void setSelectList(List<String> words) {
        // Clears earlier buttons, so each call replaces the list; an empty list leaves the row
        // empty.
        removeAllViews();
        for (final String word : words) {
            RadioButton button = new RadioButton(getContext());
            button.setText(word);
            button.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onItemClick(word);
                }
            });
            addView(button);
        }
    }
}
