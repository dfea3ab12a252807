/*
 * Creates every adapter item as a child at once, with no recycling. fillItems rebuilds all
 * children whenever the adapter or its data changes. onMeasure adds their widths and dividers into
 * mContentWidth, and onLayout places the children left to right from an offset. Dragging keeps the
 * scroll position between 0 and the overflow, and a tap is matched to a child by hit-testing in
 * scrolled coordinates.
 */
package com.yy.mobile.ui.widget.horizontallist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：条目从左到右（或 stackFromRight 时靠右）排开，条目间隔 dividerWidth，可横向拖动，点击条目回调 OnItemClickListener
 */
public class HListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mDividerWidth;
    private boolean mStackFromRight;
    private int mSelectorResId;
    /**
     * Total item widths plus dividers from the last measure. Both the scroll limit and the
     * right-stacking offset depend on it.
     */
    private int mContentWidth;
    private final GestureDetector mGestureDetector;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HListView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The down event must be claimed, or the detector never receives the scroll and
                // tap events that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolling is clamped to the range 0 to content width minus view width. For
                // example, content 500 wide in a 300-wide view allows 0 to 200, and content
                // narrower than the view allows no scrolling.
                int max = Math.max(0, mContentWidth - getWidth());
                scrollTo((int) Math.max(0, Math.min(max, getScrollX() + distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect hit = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hit);
                    // Child rects are in content coordinates, so the tap's x is shifted by the
                    // scroll offset before the test.
                    if (hit.contains((int) e.getX() + getScrollX(), (int) e.getY())) {
                        // The child index equals the adapter position because fillItems adds
                        // exactly one child per item, in order.
                        return performItemClick(child, i, mAdapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its data changes from refilling this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillItems();
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
        requestLayout();
    }

    public void setStackFromRight(boolean stackFromRight) {
        mStackFromRight = stackFromRight;
        requestLayout();
    }

    /** The background each item gets for its pressed state. */
    public void setSelector(int resId) {
        mSelectorResId = resId;
        fillItems();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fillItems() {
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // A new view is built for every item, with convertView always null.
            View item = mAdapter.getView(i, null, this);
            // The selector is applied only to items that have no background of their own.
            if (mSelectorResId != 0 && item.getBackground() == null) {
                item.setBackgroundResource(mSelectorResId);
            }
            LayoutParams params = item.getLayoutParams() != null ? item.getLayoutParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Passing true for preventRequestLayout avoids a layout pass for each child; the
            // single requestLayout below covers all of them.
            addViewInLayout(item, i, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A MATCH_PARENT item gets the exact offered height when the height is bounded.
            // Otherwise the standard child spec is used.
            int childHeightSpec = child.getLayoutParams().height == LayoutParams.MATCH_PARENT
                    && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
            // Width is measured as UNSPECIFIED so that each item takes its natural width, however
            // wide this view is.
            child.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, child.getLayoutParams().width), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
            // Dividers go only between items. For example, three items 50 wide with a divider of
            // 10 give 170.
            mContentWidth += child.getMeasuredWidth() + (i > 0 ? mDividerWidth : 0);
        }
        setMeasuredDimension(resolveSize(mContentWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // When stacking from the right, narrower content starts at the right. For example, content
        // 170 wide in a 300-wide view starts at x=130, while content wider than the view starts at
        // 0.
        int x = mStackFromRight ? Math.max(0, getWidth() - mContentWidth) : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mDividerWidth;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector reports as unhandled fall back to the base AdapterView handling.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
