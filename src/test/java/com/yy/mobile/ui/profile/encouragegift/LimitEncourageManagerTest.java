/*
 * Exercises the LimitEncourageManager singleton: it counts missed gift sends, turns the limit on
 * at the third miss, and a send clears it. The limit expires by the last-miss timestamp stored in
 * CommonPref, and limit days are clamped. The instance and the prefs are shared, so state can
 * carry between tests in the same run.
 */
package com.yy.mobile.ui.profile.encouragegift;

import com.yy.mobile.util.pref.CommonPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LimitEncourageManagerTest {

    private final LimitEncourageManager manager = LimitEncourageManager.INSTANCE;

    @Test
    public void thirdMissLimitsUntilASend() {
        manager.onGiftNotSend();
        manager.onGiftNotSend();
        assertFalse(manager.isLimitShowEncourage());
        // The third miss turns the limit on; the first two do not.
        manager.onGiftNotSend();
        assertTrue(manager.isLimitShowEncourage());
        manager.onGiftSend();
        assertFalse(manager.isLimitShowEncourage());
    }

    @Test
    public void limitEndsAtMidnightAfterLimitDaysAndClearsTheCount() {
        manager.setLimitDays(2);
        for (int i = 0; i < 3; i++) {
            manager.onGiftNotSend();
        }
        // The last miss is put at 23:00 yesterday. With 2 limit days the limit ends at midnight
        // starting tomorrow, so it still holds.
        Calendar missed = Calendar.getInstance();
        missed.add(Calendar.DAY_OF_MONTH, -1);
        missed.set(Calendar.HOUR_OF_DAY, 23);
        CommonPref.instance().putLong("last_not_send_time_stamp", missed.getTimeInMillis());
        assertTrue(manager.isLimitShowEncourage());

        // The last miss is now 01:00 two days ago. Two days later at midnight is the start of
        // today, which has already passed, so the limit is off and the miss count is reset to 0.
        missed.add(Calendar.DAY_OF_MONTH, -1);
        missed.set(Calendar.HOUR_OF_DAY, 1);
        CommonPref.instance().putLong("last_not_send_time_stamp", missed.getTimeInMillis());
        assertFalse(manager.isLimitShowEncourage());
        assertEquals(0, CommonPref.instance().getInt("encourage_gift_not_send_times"));
    }

    @Test
    public void limitDaysBelowOneIsKeptAsOne() {
        // Values below 1 are stored as 1, and values of 1 or more are kept.
        manager.setLimitDays(0);
        assertEquals(1, manager.getLimitDays());
        manager.setLimitDays(-3);
        assertEquals(1, manager.getLimitDays());
        manager.setLimitDays(4);
        assertEquals(4, manager.getLimitDays());
    }
}
