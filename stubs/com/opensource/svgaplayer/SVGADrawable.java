// Stand-in for the SVGA player library (a renderer): draws a plain gold panel with the dynamic
// images in a row and the dynamic texts below them, instead of the movie's frames.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.Map;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity mVideoItem;
    private final SVGADynamicEntity mDynamicItem;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        mVideoItem = videoItem;
        mDynamicItem = dynamicItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return mVideoItem;
    }

    public SVGADynamicEntity getDynamicItem() {
        return mDynamicItem;
    }

    /**
     * Unlike the library's drawable, which renders the movie's current frame, this stub never
     * reads the video item. It fills the canvas with gold, then draws the dynamic images in a row
     * and the dynamic texts below them.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawColor(Color.parseColor("#C8A02A"));
        int x = bounds.left;
        int size = bounds.width() / 6;
        for (Bitmap bitmap : mDynamicItem.getDynamicImage().values()) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new Rect(x, bounds.top, x + size, bounds.top + size), null);
                x += size;
            }
        }
        float y = bounds.top + size;
        for (Map.Entry<String, String> text : mDynamicItem.getDynamicText().entrySet()) {
            TextPaint paint = mDynamicItem.getDynamicTextPaint().get(text.getKey());
            if (paint != null) {
                y += paint.getTextSize() * 1.2f;
                canvas.drawText(text.getValue(), bounds.left, y, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
