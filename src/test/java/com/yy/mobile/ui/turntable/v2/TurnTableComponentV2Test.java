/*
 * Tests the turntable popup: how it opens, how props-list replies update it, when the guide opens,
 * how it reacts to events, and what a back press does during a match. room(uid) destroys earlier
 * rooms before building a new LiveTemplateActivity, so only one room's popup hears events. The
 * popup is found by the tag "turntablecomponentV2". Events go on the default RxBus, and post()
 * idles 20 ms so the handlers have run before the assertions. After each test every room is
 * destroyed and the user logged out.
 */
package com.yy.mobile.ui.turntable.v2;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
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
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TurnTableComponentV2Test {

    /**
     * One shared core, fetched when the test instance is built; open() registers its gifts again
     * each time.
     */
    private final ChannelTurntableCoreImpl core = (ChannelTurntableCoreImpl) ICoreManagerBase.getCore(IChannelTurntableCore.class);
    /**
     * Index 0 is the current room; the last test adds an attached activity at index 1.
     */
    private final List<ActivityController<?>> rooms = new ArrayList<>();

    @After
    public void closeRoomsAndLogOut() {
        for (ActivityController<?> room : rooms) {
            room.destroy();
        }
        rooms.clear();
        LoginUtil.setUid(0);
    }

    // earlier rooms close: their popups would hear the replies
    private FragmentActivity room(long uid) {
        // Also resets the uid to 0 before the new one is set.
        closeRoomsAndLogOut();
        LoginUtil.setUid(uid);
        rooms.add(Robolectric.buildActivity(LiveTemplateActivity.class).setup());
        // After the clear, the new room is always at index 0.
        return (FragmentActivity) rooms.get(0).get();
    }

    private TurnTableComponentV2 open(FragmentActivity activity, int coupons) {
        // Gift keys 3 ("Rose") and 7 ("Star") are the keys that setCount and the item_info_v1
        // replies use; the coupon quantity becomes the lottery number.
        core.putGift(3, 1, "Rose", "tip", "Ann", 1);
        core.putGift(7, 2, "Star", "tip", "", 2);
        core.setCouponQty(coupons);
        core.enterTurnTable("/turntable");
        TurnTableComponentV2.popuComponent(activity, "/turntable");
        ShadowLooper.idleMainLooper();
        return popup(activity);
    }

    /**
     * Returns null once the popup has closed.
     */
    private static TurnTableComponentV2 popup(FragmentActivity activity) {
        return (TurnTableComponentV2) activity.getSupportFragmentManager().findFragmentByTag("turntablecomponentV2");
    }

    /**
     * Advances the clock by ms, then runs anything that became due.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static TextView prop(TurnTableComponentV2 popup, int i) {
        // The first child of props_container holds the prop views in order: index 0 Rose, index 1
        // Star.
        return (TextView) ((ViewGroup) ((ViewGroup) popup.getView().findViewById(R.id.props_container)).getChildAt(0)).getChildAt(i);
    }

    private static String text(TurnTableComponentV2 popup, int i) {
        return prop(popup, i).getText().toString();
    }

    private static String lottery(TurnTableComponentV2 popup) {
        return ((TextView) popup.getView().findViewById(R.id.turntable_lottery_number)).getText().toString();
    }

    /**
     * Null when no guide is open; otherwise the URL last loaded into the guide's WebView root.
     */
    private static String guideUrl(FragmentActivity activity) {
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TurnTableGuideDialogFragment");
        return guide == null ? null : shadowOf((WebView) guide.getView()).getLastLoadedUrl();
    }

    /**
     * Opens the popup in a fresh room for the uid, waits 500 ms, and reports any guide URL.
     */
    private String guide(long uid, int coupons) {
        FragmentActivity room = room(uid);
        open(room, coupons);
        idle(500);
        return guideUrl(room);
    }

    private static void post(Object event) {
        RxBus.getDefault().post(event);
        idle(20);
    }

    /**
     * Items are "key=count" pairs; a result of 0 is a success.
     */
    private static void reply(long result, String items, String coupons) {
        Map<String, String> info = new HashMap<>();
        info.put("item_info_v1", items);
        info.put("coupon_qty", coupons);
        post(new IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs(result, info, null));
    }

    @Test
    public void opensHiddenThenShowsThePropsAndTheQueryReply() {
        TurnTableComponentV2 popup = open(room(0), 4);
        // The popup starts invisible; after 500 ms it is visible, showing the count set meanwhile
        // and the lottery number 4 from the coupons.
        assertEquals(View.INVISIBLE, popup.getView().getVisibility());
        core.setCount(7, 5);
        idle(500);
        assertEquals(View.VISIBLE, popup.getView().getVisibility());
        assertEquals("Star\nx5", text(popup, 1));
        assertEquals("4", lottery(popup));
    }

    @Test
    public void queryRepliesSetCountsAnimateOnlyLaterChangesAndIgnoreFailures() {
        TurnTableComponentV2 popup = open(room(0), 4);
        core.setCount(3, 9);
        // With the choreographer paused, animations stay attached to the views, so they can be
        // checked.
        ShadowChoreographer.setPaused(true); // animations stay on the views
        idle(500);
        assertEquals("Rose\nx9", text(popup, 0));
        // The count shown on first display is not animated.
        assertNull(prop(popup, 0).getAnimation());

        // The reply changes Rose from 9 to 5 and animates it, with no animation on prop 1, and
        // sets the lottery number to 6.
        reply(0, "3=5,7=2", "6");
        assertEquals("Rose\nx5", text(popup, 0));
        assertNotNull(prop(popup, 0).getAnimation());
        assertNull(prop(popup, 1).getAnimation());
        assertEquals("6", lottery(popup));

        // A reply with result 1 changes nothing.
        reply(1, "3=0,7=0", "1");
        assertEquals("Rose\nx5", text(popup, 0));
        assertEquals("6", lottery(popup));
    }

    @Test
    public void guideOpensOnceADayInPortraitForALoggedInUserWithoutLottery() {
        // No guide when logged out, when the user holds lottery coupons, or in landscape; each
        // case uses a new uid, so one case's daily record cannot block another.
        assertNull("logged out", guide(0, 0));
        assertNull("has lottery", guide(8, 2));
        RuntimeEnvironment.setQualifiers("+land");
        assertNull("landscape", guide(9, 0));
        RuntimeEnvironment.setQualifiers("+port");
        assertEquals(TurnTableGuideControl.TurnTableGuideWebUrl, guide(10, 0));
        // Uid 10 got the guide on the line above, so a second open the same day shows none.
        assertNull("once a day", guide(10, 0));
    }

    @Test
    public void eventsTheHelpBarKickOffAndLeave() {
        FragmentActivity room = room(0);
        TurnTableComponentV2 popup = open(room, 1);
        idle(500);
        View help = popup.getView().findViewById(R.id.bottom_container);
        // A type 0 event hides or shows the help bar according to its flag; type 2 refreshes the
        // counts from the core.
        post(new TurnTableCommonEvent(0, false));
        assertEquals(View.GONE, help.getVisibility());
        post(new TurnTableCommonEvent(0, true));
        assertEquals(View.VISIBLE, help.getVisibility());
        core.setCount(7, 6);
        post(new TurnTableCommonEvent(2, null));
        assertEquals("Star\nx6", text(popup, 1));
        RadioGroup tabs = popup.getView().findViewById(R.id.type_select_tab);
        // Checking a tab sets currentPannelType (1 for winer, 0 for happy), and a tab-changed
        // event sets it too.
        tabs.check(R.id.winer_turntable);
        assertEquals(1, popup.currentPannelType);
        tabs.check(R.id.happy_turntable);
        assertEquals(0, popup.currentPannelType);
        post(new TurnTable_TabChanged_EventArgs(1));
        assertEquals(1, popup.currentPannelType);

        // Tapping the help bar opens the guide with the banner help URL.
        help.performClick();
        idle(0);
        assertEquals(TurnTableGuideControl.TurntableBannerHelpUrl, guideUrl(room));

        // A kick-off closes the popup, and after reopening it, leaving the turntable closes it
        // again.
        post(new IAuthClient_onKickOff_EventArgs());
        assertNull(popup(room));
        open(room, 1);
        post(new IChannelTurntableClient_onLeaveTurnTable_EventArgs());
        assertNull(popup(room));
    }

    @Test
    public void dismissWhileMatchingCancelsItAndClosesTheAttachedActivity() {
        BigWinnerCoreImpl bigWinner = (BigWinnerCoreImpl) ICoreManagerBase.getCore(IBigWinnerCore.class);
        // Uid 8 outside a channel: a back press leaves game status 1 and the room open.
        bigWinner.setCurGameStatus(1);
        FragmentActivity room = room(8);
        open(room, 1).getDialog().onBackPressed();
        idle(0);
        assertEquals("not in channel", 1, bigWinner.getCurGameStatus());
        assertFalse(room.isFinishing());

        ((ChannelLinkCoreImpl) ICoreManagerBase.getChannelLinkCore()).setChannelState(ChannelState.In_Channel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnTableAttachedActivity.class).putExtra("filePath", "/attached");
        rooms.add(Robolectric.buildActivity(TurnTableAttachedActivity.class, intent).setup());
        FragmentActivity attached = (FragmentActivity) rooms.get(1).get();
        idle(0);
        assertEquals("/attached", popup(attached).filePath);
        // Back here resets game status to 0 and finishes the attached activity.
        popup(attached).getDialog().onBackPressed();
        idle(0);
        assertEquals(0, bigWinner.getCurGameStatus());
        assertTrue(attached.isFinishing());
    }
}
