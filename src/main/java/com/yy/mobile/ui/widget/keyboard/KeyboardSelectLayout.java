/*
 * Builds a bottom keyboard with two panels above a shared row of delete, 0 and confirm keys: a
 * preset-word area for command entry and a 1–9 digit grid for amounts. show(type) picks the panel,
 * records the type and tells the listener it opened; focusing the command field calls it with the
 * command type. Key presses write into whichever EditText holds focus in the window, while confirm
 * reports the current type to the listener instead. Every notification goes through mListener,
 * which starts as a do-nothing listener.
 */
package com.yy.mobile.ui.widget.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yy.mobile.ui.redpacket.IRedPacketProperty;

/**
 * 红包设置页底部的键盘：口令键盘（预设口令）或金额键盘（数字），按键输入到有焦点的输入框
 */
public class KeyboardSelectLayout extends LinearLayout {

    /** One listener for both set screens; each overrides what it hears. */
    public interface OnKeyboardListener {
        default void openOrClose(boolean isOpen) {
        }

        default void OnEnterClick(int keyboardType) {
        }

        default void OnUpdateHight(int keyboardHight) {
        }

        /** true when the listener took the delete key. */
        default boolean OnBackClick() {
            return false;
        }

        default void OnSeekCountClick(int keyboardType) {
        }

        default void OnKeyboardHide() {
        }
    }

    public int showType;
    private final FrameLayout mWords;
    /**
     * Holds only the 1–9 rows; the delete, 0 and confirm row is added to this layout itself, so it
     * shows for both keyboard types.
     */
    private final LinearLayout mDigits;
    private OnKeyboardListener mListener = new OnKeyboardListener() {
    };

    public KeyboardSelectLayout(Context context, EditText cmdEdit) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        setVisibility(GONE);
        mWords = new FrameLayout(context);
        mWords.setBackgroundColor(Color.parseColor("#f2f2f2"));
        addView(mWords);
        mDigits = new LinearLayout(context);
        mDigits.setOrientation(VERTICAL);
        addView(mDigits);
        // Row 0 gives keys 1, 2, 3, row 1 gives 4, 5, 6 and row 2 gives 7, 8, 9.
        for (int row = 0; row < 3; row++) {
            mDigits.addView(keyRow(String.valueOf(row * 3 + 1), String.valueOf(row * 3 + 2), String.valueOf(row * 3 + 3)));
        }
        addView(keyRow("删除", "0", "确定"));
        cmdEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                show(IRedPacketProperty.KEYBOARD_TYPE_CMD);
            }
        });
    }

    private LinearLayout keyRow(String... keys) {
        LinearLayout row = new LinearLayout(getContext());
        row.setBackgroundColor(Color.parseColor("#d9d9d9"));
        for (final String key : keys) {
            Button button = new Button(getContext());
            button.setText(key);
            button.setOnClickListener(v -> onKey(key));
            // Zero width with weight 1 spreads the keys evenly across the row.
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private void onKey(String key) {
        if ("确定".equals(key)) {
            mListener.OnEnterClick(showType);
            return;
        }
        // The target is looked up on every press, so one keyboard serves several fields; with no
        // EditText focused, the key is dropped.
        View focused = getRootView().findFocus();
        if (!(focused instanceof EditText)) {
            return;
        }
        Editable text = ((EditText) focused).getText();
        if (!"删除".equals(key)) {
            text.append(key);
        } else if (!mListener.OnBackClick() && text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        mListener = listener;
    }

    /** The preset words of the command keyboard. */
    public void addKeyboardView(View view) {
        mWords.removeAllViews();
        mWords.addView(view);
    }

    public void show(int type) {
        showType = type;
        // Any type other than command or price hides both panels and leaves just the bottom row.
        mWords.setVisibility(type == IRedPacketProperty.KEYBOARD_TYPE_CMD ? VISIBLE : GONE);
        mDigits.setVisibility(type == IRedPacketProperty.KEYBOARD_TYPE_PRICE ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        mListener.openOrClose(true);
        if (type == IRedPacketProperty.KEYBOARD_TYPE_PRICE) {
            mListener.OnSeekCountClick(type);
        }
    }

    public void hide() {
        setVisibility(GONE);
        mListener.openOrClose(false);
        mListener.OnKeyboardHide();
    }
}
