package com.yy.mobile.ui.turntable.v2;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.TurnTableAttachedActivity;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.guide.TurnTableGuideControl;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;
import com.yy.mobile.ui.turntable.v2.event.TurnTable_TabChanged_EventArgs;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.turntable.BigWinnerCoreImpl;
import com.yymobile.core.turntable.ChannelTurntableCoreImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TurnTableComponentV2Test {

    private final ChannelTurntableCoreImpl core = (ChannelTurntableCoreImpl) ICoreManagerBase.getCore(IChannelTurntableCore.class);

    private final List<ActivityController<?>> rooms = new ArrayList<>();

    @After
    public void closeRoomsAndLogOut() {
        for (ActivityController<?> room : rooms) {
            room.destroy();
        }
        rooms.clear();
        LoginUtil.setUid(0);
    }

    /** The live room; earlier rooms close first, as a popup left open would hear the replies too. */
    private FragmentActivity room() {
        closeRoomsAndLogOut();
        rooms.add(Robolectric.buildActivity(LiveTemplateActivity.class).setup());
        return (FragmentActivity) rooms.get(0).get();
    }

    /** The host fills the entry data from the turntable core, then opens the popup. */
    private TurnTableComponentV2 open(FragmentActivity activity, int coupons) {
        core.putGift(3, 1, "Rose", "tip", "Ann", 1);
        core.putGift(7, 2, "Star", "tip", "", 2);
        core.setCouponQty(coupons);
        core.enterTurnTable("/turntable");
        TurnTableComponentV2.popuComponent(activity, "/turntable");
        ShadowLooper.idleMainLooper();
        return popup(activity);
    }

    private static TurnTableComponentV2 popup(FragmentActivity activity) {
        return (TurnTableComponentV2) activity.getSupportFragmentManager().findFragmentByTag("turntablecomponentV2");
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static String prop(TurnTableComponentV2 popup, int i) {
        ViewGroup list = (ViewGroup) ((ViewGroup) popup.getView().findViewById(R.id.props_container)).getChildAt(0);
        return ((TextView) list.getChildAt(i)).getText().toString();
    }

    private static View propView(TurnTableComponentV2 popup, int i) {
        return ((ViewGroup) ((ViewGroup) popup.getView().findViewById(R.id.props_container)).getChildAt(0)).getChildAt(i);
    }

    private static String text(TurnTableComponentV2 popup, int id) {
        return ((TextView) popup.getView().findViewById(id)).getText().toString();
    }

    private static String guideUrl(FragmentActivity activity) {
        android.support.v4.app.DialogFragment guide = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("TurnTableGuideDialogFragment");
        return guide == null ? null : shadowOf((WebView) guide.getView()).getLastLoadedUrl();
    }

    @Test
    public void opensHiddenThenShowsThePropsAndTheQueryReply() {
        TurnTableComponentV2 popup = open(room(), 4);
        assertEquals(View.INVISIBLE, popup.getView().getVisibility());
        core.setCount(7, 5);
        idle(500);
        assertEquals(View.VISIBLE, popup.getView().getVisibility());
        assertEquals("Rose\nx1", prop(popup, 0));
        assertEquals("Star\nx5", prop(popup, 1));
        assertEquals("4", text(popup, R.id.turntable_lottery_number));
    }

    @Test
    public void queryRepliesSetCountsAnimateOnlyLaterChangesAndIgnoreFailures() {
        TurnTableComponentV2 popup = open(room(), 4);
        core.setCount(3, 9);
        ShadowChoreographer.setPaused(true); // animations stay on the views until the clock moves
        idle(500);
        assertEquals("Rose\nx9", prop(popup, 0));
        assertNull("the first reply does not animate", propView(popup, 0).getAnimation());

        Map<String, String> info = new HashMap<>();
        info.put("item_info_v1", "3=5,7=2");
        info.put("coupon_qty", "6");
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs(0, info, null));
        idle(20);
        assertEquals("Rose\nx5", prop(popup, 0));
        assertNotNull(propView(popup, 0).getAnimation());
        assertNull(propView(popup, 1).getAnimation());
        assertEquals("6", text(popup, R.id.turntable_lottery_number));

        info.put("item_info_v1", "3=0,7=0");
        info.put("coupon_qty", "1");
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs(1, info, null));
        idle(20);
        assertEquals("Rose\nx5", prop(popup, 0));
        assertEquals("6", text(popup, R.id.turntable_lottery_number));
    }

    @Test
    public void guideOpensOnceADayInPortraitForALoggedInUserWithoutLottery() {
        FragmentActivity room = room();
        open(room, 0);
        idle(500);
        assertNull("logged out", guideUrl(room));

        room = room();
        LoginUtil.setUid(8);
        open(room, 2);
        idle(500);
        assertNull("has lottery", guideUrl(room));

        RuntimeEnvironment.setQualifiers("+land");
        room = room();
        LoginUtil.setUid(9);
        open(room, 0);
        idle(500);
        assertNull("landscape", guideUrl(room));

        RuntimeEnvironment.setQualifiers("+port");
        room = room();
        LoginUtil.setUid(10);
        open(room, 0);
        idle(500);
        assertEquals(TurnTableGuideControl.TurnTableGuideWebUrl, guideUrl(room));

        room = room();
        LoginUtil.setUid(10);
        open(room, 0);
        idle(500);
        assertNull("once a day", guideUrl(room));
    }

    @Test
    public void commonAndTabEventsAndTheHelpBar() {
        FragmentActivity room = room();
        TurnTableComponentV2 popup = open(room, 1);
        idle(500);
        View help = popup.getView().findViewById(R.id.bottom_container);
        RxBus.getDefault().post(new TurnTableCommonEvent(0, false));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, help.getVisibility());
        RxBus.getDefault().post(new TurnTableCommonEvent(0, true));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, help.getVisibility());

        core.setCount(7, 6);
        RxBus.getDefault().post(new TurnTableCommonEvent(2, null));
        ShadowLooper.idleMainLooper();
        assertEquals("Star\nx6", prop(popup, 1));

        RxBus.getDefault().post(new TurnTable_TabChanged_EventArgs(1));
        ShadowLooper.idleMainLooper();
        assertEquals(1, popup.currentPannelType);

        help.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TurnTableGuideControl.TurntableBannerHelpUrl, guideUrl(room));
    }

    @Test
    public void kickOffAndLeaveCloseIt() {
        FragmentActivity room = room();
        open(room, 1);
        RxBus.getDefault().post(new IAuthClient_onKickOff_EventArgs());
        ShadowLooper.idleMainLooper();
        assertNull(popup(room));

        open(room, 1);
        RxBus.getDefault().post(new IChannelTurntableClient_onLeaveTurnTable_EventArgs());
        ShadowLooper.idleMainLooper();
        assertNull(popup(room));
    }

    @Test
    public void dismissWhileMatchingCancelsItAndClosesTheAttachedActivity() {
        BigWinnerCoreImpl bigWinner = (BigWinnerCoreImpl) ICoreManagerBase.getCore(IBigWinnerCore.class);
        bigWinner.setCurGameStatus(1);
        FragmentActivity room = room();
        LoginUtil.setUid(8);
        open(room, 1).getDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("not in a channel", 1, bigWinner.getCurGameStatus());
        assertFalse(room.isFinishing());

        ((ChannelLinkCoreImpl) ICoreManagerBase.getChannelLinkCore()).setChannelState(ChannelState.In_Channel);
        core.enterTurnTable("/turntable");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnTableAttachedActivity.class)
                .putExtra("filePath", "/attached");
        rooms.add(Robolectric.buildActivity(TurnTableAttachedActivity.class, intent).setup());
        FragmentActivity attached = (FragmentActivity) rooms.get(1).get();
        ShadowLooper.idleMainLooper();
        assertEquals("/attached", popup(attached).filePath);
        popup(attached).getDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, bigWinner.getCurGameStatus());
        assertTrue(attached.isFinishing());
    }
}
