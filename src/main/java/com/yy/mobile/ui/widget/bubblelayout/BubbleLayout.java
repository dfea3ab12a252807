/*
 * Draws a filled bubble behind its children. onDraw builds one path from a rounded body rectangle
 * plus a triangle. The body is inset by the arrow height on the arrow's side, and the triangle's
 * tip touches the view edge there. Each setter stores its value and calls invalidate, so the next
 * draw uses it.
 */
package com.yy.mobile.ui.widget.bubblelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * 气泡布局：圆角气泡，箭头在 arrowDirection 一边的 arrowPosition 处，子 View 放在 padding 以内
 */
public class BubbleLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int arrowDirection = ArrowDirection.LEFT.getValue();
    private float cornersRadius;
    private float arrowPosition;
    private float mArrowWidth;
    private float mArrowHeight;

    public BubbleLayout(Context context) {
        super(context);
        // FrameLayout skips onDraw by default. Without this call the bubble would never be
        // painted.
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getArrowDirection() {
        return arrowDirection;
    }

    public void setArrowDirection(int arrowDirection) {
        this.arrowDirection = arrowDirection;
        invalidate();
    }

    public float getCornersRadius() {
        return cornersRadius;
    }

    public void setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
        invalidate();
    }

    public int getBubbleColor() {
        return mPaint.getColor();
    }

    public void setBubbleColor(int bubbleColor) {
        mPaint.setColor(bubbleColor);
        invalidate();
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    public void setArrowSize(float width, float height) {
        mArrowWidth = width;
        mArrowHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        boolean left = arrowDirection == ArrowDirection.LEFT.getValue();
        boolean top = arrowDirection == ArrowDirection.TOP.getValue();
        boolean right = arrowDirection == ArrowDirection.RIGHT.getValue();
        boolean bottom = arrowDirection == ArrowDirection.BOTTOM.getValue();
        // Only the arrow side is inset. For example, TOP with an arrow height of 10 in a 200x100
        // view gives a body from (0,10) to (200,100).
        RectF body = new RectF(left ? mArrowHeight : 0, top ? mArrowHeight : 0,
                right ? w - mArrowHeight : w, bottom ? h - mArrowHeight : h);
        mPath.reset();
        mPath.addRoundRect(body, cornersRadius, cornersRadius, Path.Direction.CW);
        float half = mArrowWidth / 2;
        if (top || bottom) {
            float edge = top ? body.top : body.bottom;
            float tip = top ? 0 : h;
            // arrowPosition is the tip's x, measured from the view's left. The base spans
            // arrowWidth centred on it, so position 50 with width 20 gives a base from 40 to 60.
            mPath.moveTo(arrowPosition - half, edge);
            mPath.lineTo(arrowPosition, tip);
            mPath.lineTo(arrowPosition + half, edge);
        } else {
            float edge = left ? body.left : body.right;
            float tip = left ? 0 : w;
            // For LEFT and RIGHT, arrowPosition is the tip's y, measured from the view's top.
            mPath.moveTo(edge, arrowPosition - half);
            mPath.lineTo(tip, arrowPosition);
            mPath.lineTo(edge, arrowPosition + half);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // Children are drawn later in dispatchDraw, so they appear on top of the bubble path.
        super.onDraw(canvas);
    }
}
