/*
 * Wraps a GridView passed in as the layout and fills it with a fixed emoji list. A tapped emoji is
 * inserted into the given EditText at the cursor and then passed to the listener. The panel starts
 * hidden, and the visibility methods act directly on that layout.
 */
package com.yy.mobile.ui.widget.emoticons;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

/**
 * 表情面板：选中的表情插入输入框并交给监听者
 */
public class EmoticonsView {

    public interface ReListener {
        void onChooseEmoticon(android.text.Spanned spanned);
    }

    private static final String[] EMOTICONS = {"😀", "😂", "😍", "😭", "😡", "👍", "👏", "🌹"};

    private final View mLayout;

    public EmoticonsView(Context context, View layout, final ReListener listener, final EditText input) {
        mLayout = layout;
        // The layout must be a GridView, or this cast throws ClassCastException.
        GridView grid = (GridView) layout;
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOTICONS));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpannableString emoticon = new SpannableString(EMOTICONS[position]);
                // getSelectionStart returns -1 when the field has no selection, so max(..., 0)
                // inserts at the start in that case.
                input.getText().insert(Math.max(input.getSelectionStart(), 0), emoticon);
                if (listener != null) {
                    listener.onChooseEmoticon(emoticon);
                }
            }
        });
        layout.setVisibility(View.GONE);
    }

    public int getVisibility() {
        return mLayout.getVisibility();
    }

    public void setVisibility(int visibility) {
        mLayout.setVisibility(visibility);
    }
}
