/*
 * Tests the room's red-packet icon and what a click on it opens, which depends on login, parents
 * mode and how the top-mic id compares with the logged-in uid 7. Each test builds on
 * RedPacketRoom's setup and reads results from cores obtained through ICoreManagerBase, from the
 * latest toast or dialog, and from the fragment tagged "RedPacketController".
 */
package com.yy.mobile.ui.redpacket;

import android.app.Dialog;
import android.widget.ImageView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.ui.RedPacketAnchorSetPopupComponent;
import com.yy.mobile.ui.redpacket.ui.RedPacketUserSetPopupComponent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApiImpl;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.parentsmode.IParentsModeCore;
import com.yymobile.core.parentsmode.ParentsModeCoreImpl;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedPacketViewTest extends RedPacketRoom {

    @Test
    public void iconClickCountsHidesGiftsAndOpensTheUserScreenWithThePreset() {
        // Top mic 99 is not the user, so the click opens the user screen.
        channel.setCurrentTopMicId(99);
        preset.yesterdayUserNick = "大富翁";
        preset.yesterdayMaxYBAmount = 12500;
        // Hide events travel on the default RxBus, a different bus from the PluginBus the
        // red-packet events use.
        List<IGiftUIListener_onHideGiftComponent_EventArgs> hides =
                hear(RxBus.getDefault(), IGiftUIListener_onHideGiftComponent_EventArgs.class);
        ImageView icon = room.findViewById(R.id.iv_red_packet);
        assertTrue(icon.isShown());
        assertNotNull(icon.getDrawable());

        clickIcon();
        // One statistics event is recorded, with key1 set to the channel topSid 55.
        assertEquals(Collections.singletonList("51027/0001 key1=55"), stats().getEvents());
        assertEquals(1, hides.size());
        assertTrue(screen() instanceof RedPacketUserSetPopupComponent);
        // 12500 appears as 12.5, in thousandths like the amount the user screen posts.
        assertEquals("昨日土豪：大富翁 发出12.5Y币红包", text(R.id.redpacket_set_top_info));
    }

    @Test
    public void loggedOutShowsTheLoginDialogOnly() {
        // Uid 0 counts as logged out: the click counts one login dialog and opens no screen.
        LoginUtil.setUid(0);
        clickIcon();
        BaseFragmentApiImpl login = (BaseFragmentApiImpl) CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
        assertEquals(1, login.getLoginDialogCount());
        assertNull(screen());
    }

    @Test
    public void parentsModeShowsOneTipAtATime() {
        ParentsModeCoreImpl parents = (ParentsModeCoreImpl) ICoreManagerBase.getCore(IParentsModeCore.class);
        parents.setParentMode(true);
        // In parents mode the click shows a tip dialog; a second click while it is showing neither
        // opens a new dialog nor counts again.
        clickIcon();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        clickIcon();
        assertEquals(tip, ShadowDialog.getLatestDialog());
        assertEquals(1, parents.getDialogStatisticCount());
        assertNull(screen());
        tip.dismiss();
        // Only after the tip is dismissed does another click show and count a second one; the
        // screen never opens in this mode.
        clickIcon();
        assertEquals(2, parents.getDialogStatisticCount());
    }

    @Test
    public void topMicUserGetsTheAnchorScreenAndNoTopMicOnlyTheToast() {
        // Top mic 7 equals the uid, so the anchor screen opens.
        channel.setCurrentTopMicId(7);
        clickIcon();
        assertTrue(screen() instanceof RedPacketAnchorSetPopupComponent);
        screen().dismiss();

        // Flushes the dismissal so the later null check is not fooled by the old screen.
        room.getSupportFragmentManager().executePendingTransactions();
        // With no top mic (0), the click only shows the limit toast.
        channel.setCurrentTopMicId(0);
        clickIcon();
        assertEquals(room.getString(R.string.red_packet_mic_top_limit), toast());
        assertNull(screen());
    }

    private static HiidoStatisticCoreImpl stats() {
        return (HiidoStatisticCoreImpl) ICoreManagerBase.getCore(IHiidoStatisticCore.class);
    }
}
