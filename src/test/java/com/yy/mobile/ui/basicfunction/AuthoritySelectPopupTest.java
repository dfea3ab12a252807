/*
 * Shows the authority popup in the live room and checks that a pressed icon dims to 0.6 alpha and
 * returns to 1 on release. It also checks that tapping the plugin icon removes the popup and
 * clears the static isShow flag.
 */
package com.yy.mobile.ui.basicfunction;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AuthoritySelectPopupTest {

    @Test
    public void iconsDimWhilePressedAndATapClosesThePopup() {
        LiveTemplateActivity room = Robolectric.buildActivity(LiveTemplateActivity.class).setup().get();
        // Set to true first so the test can see the popup clear it.
        AuthoritySelectPopup.isShow = true;
        ViewUtils.showPopupComponent(room, room.getSupportFragmentManager(), null, AuthoritySelectPopup.class, "authority");
        // Idling lets the fragment transaction commit before the popup is looked up by its tag.
        ShadowLooper.idleMainLooper();
        AuthoritySelectPopup popup = (AuthoritySelectPopup) room.getSupportFragmentManager().findFragmentByTag("authority");
        View plugin = popup.getDialog().findViewById(R.id.img_plugin);
        View manager = popup.getDialog().findViewById(R.id.img_manager);
        touch(manager, MotionEvent.ACTION_DOWN);
        assertEquals(0.6f, manager.getAlpha(), 0.001f);
        touch(manager, MotionEvent.ACTION_UP);
        assertEquals(1f, manager.getAlpha(), 0.001f);

        plugin.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(room.getSupportFragmentManager().findFragmentByTag("authority"));
        assertFalse(AuthoritySelectPopup.isShow);
    }

    /**
     * Builds an event at (1, 1) with down time and event time both now and no meta state.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }
}
