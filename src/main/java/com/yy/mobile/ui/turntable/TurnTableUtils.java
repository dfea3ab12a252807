/*
 * Static helpers for turntable effects. One makes a rounded-corner copy of a bitmap by masking it.
 * Two build fixed text paints sized in dp. One shortens large numbers into Chinese units.
 */
package com.yy.mobile.ui.turntable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ResolutionUtils;

/**
 * 转盘特效用的图片、画笔和数字格式
 */
public class TurnTableUtils {

    /** A copy of the bitmap with its corners rounded by radius pixels. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        // ARGB_8888 is used so that the cut-away corners can hold transparency.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The opaque rounded mask is drawn first. SRC_IN then keeps the source bitmap's pixels
        // only where the mask is, so the corners end up transparent.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static TextPaint createScoreTextPaint() {
        return createTextPaint(Color.parseColor("#FFE24B"), 12);
    }

    public static TextPaint createNicknameTextPaint() {
        return createTextPaint(Color.WHITE, 14);
    }

    private static TextPaint createTextPaint(int color, int sizeDp) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The dp size is turned into pixels through the app context held by BasicConfig, so the
        // text scales with screen density.
        paint.setTextSize(ResolutionUtils.convertDpToPixel(sizeDp, BasicConfig.getInstance().getAppContext()));
        return paint;
    }

    /** Below 10000 as it is; then in 万 (10^4) or 亿 (10^8) with one decimal, e.g. 12345 -> "1.2万". */
    public static String bigNumberFormater(long number) {
        if (Math.abs(number) < 10000L) {
            return String.valueOf(number);
        }
        if (Math.abs(number) < 100000000L) {
            // Values near the top round up: 99999999 / 10000.0 = 9999.9999, which prints as
            // "10000.0万". %.1f uses the default locale.
            return String.format("%.1f万", number / 10000.0);
        }
        // For example, 250000000 / 1e8 = 2.5 gives "2.5亿".
        return String.format("%.1f亿", number / 100000000.0);
    }
}
