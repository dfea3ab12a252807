/*
 * Opens the live room in Robolectric, prints its visible view tree and saves a PNG of it. The test
 * builds the activity and drains the main looper, then print walks the decor view depth first. For
 * each view it prints the class, resource name, text and bounds, indenting by depth. The whole
 * window is then drawn over a dark grey background and written to target/live-room.png.
 */
package com.yy.mobile.ui.ylink;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The README's start: the host opens the live room; prints what it shows and writes target/live-room.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomStart {

    @Test
    public void start() throws Exception {
        LiveTemplateActivity room = Robolectric.buildActivity(LiveTemplateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = room.getWindow().getDecorView();
        print(root, "");
        // The bitmap matches the decor view's laid-out size, so the activity must have been set up
        // and laid out first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with dark grey first keeps transparent areas visible in the image.
        canvas.drawColor(Color.DKGRAY);
        root.draw(canvas);
        // The path is relative to the working directory, so a target directory must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/live-room.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/live-room.png");
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up; views without an id print no name.
        String name = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + name + text
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        // Ids without a resource entry make the lookup throw, and such views print no name instead
        // of failing the run.
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
