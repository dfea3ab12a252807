/*
 * A Robolectric test for the vehicle bubble built by UnionVehicleMgr. It checks that each call
 * builds a new, unattached BubbleLayout holding a centred white 12sp label with a bottom arrow. It
 * then lays the bubble out at 240×60, renders it to a bitmap and samples pixels in the body, at
 * the arrow tip and beside the arrow.
 */
package com.yy.mobile.ui.unionvehicle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.ui.widget.bubblelayout.ArrowDirection;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

/**
 * Native graphics mode makes drawing produce real pixels, so getPixel reads the colour the bubble
 * actually painted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnionVehicleMgrTest {

    @Test
    public void bubbleHoldsCentredWhiteTextAndDrawsPurpleWithBottomArrow() {
        Context context = RuntimeEnvironment.getApplication();
        BubbleLayout bubble = UnionVehicleMgr.getInstance().createVehicleBubble(context, "座驾");
        // Each call returns a fresh bubble, so a caller can add one to a parent without detaching
        // an earlier one.
        assertNotSame(bubble, UnionVehicleMgr.getInstance().createVehicleBubble(context, "座驾"));
        assertNull(bubble.getParent());
        TextView text = (TextView) bubble.getChildAt(0);
        assertEquals("座驾", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // The text size is 12sp converted to pixels by the scaled density.
        assertEquals(12 * context.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        assertEquals(Gravity.CENTER, text.getGravity());
        assertEquals(ArrowDirection.BOTTOM.getValue(), bubble.getArrowDirection());

        bubble.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bubble.layout(0, 0, 240, 60);
        Bitmap bitmap = Bitmap.createBitmap(240, 60, Bitmap.Config.ARGB_8888);
        bubble.draw(new Canvas(bitmap));
        int purple = Color.parseColor("#8241FE");
        // A point 4 px in from the left and 12 px down lies inside the body, which is filled
        // purple.
        assertEquals(purple, bitmap.getPixel(4, 4 + 8));
        // the arrow's tip region below the body, at 108dp, and nothing beside it
        int arrowX = (int) bubble.getArrowPosition();
        assertEquals(purple, bitmap.getPixel(arrowX, 60 - 4));
        // A colour of 0 is a fully transparent pixel: 20 px left of the tip, near the bottom edge,
        // nothing is drawn.
        assertEquals(0, bitmap.getPixel(arrowX - 20, 60 - 2));
    }
}
