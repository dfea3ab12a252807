/*
 * Tests the per-uid rules for showing the turntable guide web view and the guide tip, both stored
 * in AccountPref under keys prefixed with the uid, and the default URLs and banner sizes.
 */
package com.yy.mobile.ui.turntable.guide;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.pref.AccountPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TurnTableGuideControlTest {

    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void guideWebViewOnceADayPerUid() {
        // The first call for a uid returns true and records it, and a repeat returns false;
        // another uid is unaffected, and an old date stored under the key makes the view due
        // again.
        assertTrue(TurnTableGuideControl.needPlayGuideWebView(1));
        assertFalse(TurnTableGuideControl.needPlayGuideWebView(1));
        assertTrue(TurnTableGuideControl.needPlayGuideWebView(2));
        AccountPref.instance(1).put("1NeedShowPlayWebViewKey", "2000-01-01");
        assertTrue(TurnTableGuideControl.needPlayGuideWebView(1));
    }

    @Test
    public void tipOnFirstUseThenAfterThreeWholeDays() {
        // The tip shows on first use; a stamp one minute short of three days ago still blocks it,
        // and one exactly three days ago lets it show.
        assertTrue(TurnTableGuideControl.needPlayGuideTipShow(5));
        assertFalse(TurnTableGuideControl.needPlayGuideTipShow(5));
        AccountPref.instance(5).putLong("5NeedGuideTipsShowKey", System.currentTimeMillis() - 3 * DAY + 60_000);
        assertFalse(TurnTableGuideControl.needPlayGuideTipShow(5));
        AccountPref.instance(5).putLong("5NeedGuideTipsShowKey", System.currentTimeMillis() - 3 * DAY);
        assertTrue(TurnTableGuideControl.needPlayGuideTipShow(5));
    }

    @Test
    public void defaultFlavourUrlsAndBannerSizes() {
        assertEquals("https://web.turntable.example/big_wheel/xiaomi_popup.html?type=2",
                TurnTableGuideControl.TurnTableGuideWebUrl);
        assertEquals("https://web.turntable.example/big_wheel/popup.html",
                TurnTableGuideControl.TurntableBannerHelpUrl);
        // The sizes are 280 and 290 dp scaled by the app's density and truncated.
        float density = BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        assertEquals((int) (280 * density), TurnTableGuideControl.BannerHelpWebViewWidth);
        assertEquals((int) (290 * density), TurnTableGuideControl.BannerHelpWebViewHeight);
    }
}
