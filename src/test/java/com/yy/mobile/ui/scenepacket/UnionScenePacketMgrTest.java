/*
 * Tests the scene-packet manager singleton: when its two countdowns may start, the per-channel and
 * total limits on showing tips, the private new-device check driven by the stored install day, and
 * the rule for certifying a banner. The manager is shared across tests, so setUp resets it and
 * clears the log. Countdown starts are detected by counting log lines under the tag
 * "UnionScenePacketMgr" that begin with a given prefix.
 */
package com.yy.mobile.ui.scenepacket;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.channel.ChannelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnionScenePacketMgrTest {

    private UnionScenePacketMgr mgr;
    private ChannelLinkCoreImpl channel;

    @Before
    public void setUp() {
        mgr = UnionScenePacketMgr.Companion.getInstance();
        // The singleton keeps state between tests, so it is reset before each one.
        mgr.reset();
        channel = (ChannelLinkCoreImpl) ICoreManagerBase.getChannelLinkCore();
        LoginUtil.setUid(100);
        // Clears the log so that started() counts only this test's lines.
        ShadowLog.clear();
    }

    /**
     * The prefix "cerificationIntervalTime: " is matched exactly as the manager logs it.
     */
    private long started(String message) {
        return ShadowLog.getLogsForTag("UnionScenePacketMgr").stream()
                .filter(l -> l.msg.startsWith(message)).count();
    }

    @Test
    public void countdownsStartOnlyInChannelAndOnceUntilReset() {
        // Outside a channel, neither countdown logs a start.
        mgr.cerificationIntervalTime(10);
        mgr.intervalTime();
        assertEquals(0, started("cerificationIntervalTime: "));
        assertEquals(0, started("intervalTime"));

        // In a channel, each countdown starts once and a repeated call adds no line.
        channel.setChannelState(ChannelState.In_Channel);
        mgr.cerificationIntervalTime(10);
        mgr.cerificationIntervalTime(10);
        mgr.intervalTime();
        mgr.intervalTime();
        assertEquals(1, started("cerificationIntervalTime: "));
        assertEquals(1, started("intervalTime"));

        // Both reset and onDestroy allow a new start, raising the count to 3.
        mgr.reset();
        mgr.cerificationIntervalTime(10);
        mgr.onDestroy();
        mgr.cerificationIntervalTime(10);
        assertEquals(3, started("cerificationIntervalTime: "));
        mgr.onDestroy();
    }

    @Test
    public void twoShowsADayAndOneAChannelPerType() {
        // In channel 1 the first record of type 1 blocks further tips there, but the dialog can
        // still show automatically.
        channel.getCurrentChannelInfo().topSid = 1;
        assertTrue(mgr.canShowTips());
        mgr.recordUserStateTimesLimit(1);
        assertFalse(mgr.canShowTips());
        assertTrue(mgr.canAutoShowDialog());

        // A new channel allows tips again; after the second record, channel 3 is refused as well,
        // so two shows use up the allowance.
        channel.getCurrentChannelInfo().topSid = 2;
        assertTrue(mgr.canShowTips());
        mgr.recordUserStateTimesLimit(1);
        channel.getCurrentChannelInfo().topSid = 3;
        assertFalse(mgr.canShowTips());
        assertTrue(mgr.canAutoShowDialog());
    }

    @Test
    public void newDeviceWhenInstallDayIsEmptyOrToday() throws Exception {
        // isNewDevice is private and is called through reflection.
        Method isNewDevice = UnionScenePacketMgr.class.getDeclaredMethod("isNewDevice");
        isNewDevice.setAccessible(true);
        // No stored install day counts as new, a past day does not, and today's date in yyyy-MM-dd
        // counts as new again.
        assertEquals(true, isNewDevice.invoke(mgr));
        CommonPref.instance().putString("OP_INSTALL_DAY", "2000-01-01");
        assertEquals(false, isNewDevice.invoke(mgr));
        CommonPref.instance().putString("OP_INSTALL_DAY",
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        assertEquals(true, isNewDevice.invoke(mgr));
    }

    @Test
    public void bannerCertificationNeedsActTypeNoLotteryAndNoUnlock() {
        // actType 1 with unlockIndex and rechargeLotteryNum both 0 passes; making either of them
        // nonzero fails, and so does actType 0.
        UnionScenePacketInfo info = new UnionScenePacketInfo();
        info.actType = 1;
        assertTrue(mgr.bannerCertificationInGiftUi(info));
        info.unlockIndex = 1;
        assertFalse(mgr.bannerCertificationInGiftUi(info));
        info.unlockIndex = 0;
        info.rechargeLotteryNum = 1;
        assertFalse(mgr.bannerCertificationInGiftUi(info));
        info.rechargeLotteryNum = 0;
        info.actType = 0;
        assertFalse(mgr.bannerCertificationInGiftUi(info));
    }
}
