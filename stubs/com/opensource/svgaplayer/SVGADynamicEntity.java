// Stand-in for the SVGA player library (a renderer): the texts, their paints and the images that
// replace the movie's keyed slots.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;

public class SVGADynamicEntity {

    private final HashMap<String, String> mDynamicText = new HashMap<>();
    private final HashMap<String, TextPaint> mDynamicTextPaint = new HashMap<>();
    private final HashMap<String, Bitmap> mDynamicImage = new HashMap<>();

    public HashMap<String, String> getDynamicText() {
        return mDynamicText;
    }

    public HashMap<String, TextPaint> getDynamicTextPaint() {
        return mDynamicTextPaint;
    }

    public HashMap<String, Bitmap> getDynamicImage() {
        return mDynamicImage;
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        mDynamicText.put(forKey, text);
        mDynamicTextPaint.put(forKey, textPaint);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        mDynamicImage.put(forKey, bitmap);
    }
}
