/*
 * Tests the confession wall controller both inside the live room and on a bare activity with a
 * RelativeLayout. Broadcast beans go out on PluginBus and channel events on RxBus, while time
 * moves by idling the main looper. Results are read from the wall root's visibility and text
 * views. Beans carry a status, seconds left and content. The tests use status 1 to show, 2 for
 * queued play, 0 to hide once and 3 to hide until the next join.
 */
package com.yy.mobile.ui.comfessionwall;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.Plugins;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channelofficialInfo.ChannelOfficialInfoCoreImpl;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.channelofficialInfo.OfficialInfo;
import com.yymobile.core.comfessionwall.ConfessionWallBean;
import com.yymobile.core.comfessionwall.ConfessionWallCoreImpl;
import com.yymobile.core.comfessionwall.IConfessionWallCore;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginCenterCoreImpl;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ConfessionWallControllerTest {

    /**
     * Core singletons are cast to their implementations so tests can set their state directly.
     */
    private final ConfessionWallCoreImpl wallCore = (ConfessionWallCoreImpl) ICoreManagerBase.getCore(IConfessionWallCore.class);
    private final ChannelLinkCoreImpl channel = (ChannelLinkCoreImpl) ICoreManagerBase.getChannelLinkCore();
    private ConfessionWallController controller;
    private View root;

    private static ConfessionWallBean bean(int status, int leftSec, String content) {
        ConfessionWallBean bean = new ConfessionWallBean();
        bean.status = status;
        bean.mLeftSec = leftSec;
        bean.content = content;
        return bean;
    }

    /**
     * Every broadcast lasts 5 seconds.
     */
    private static void broadcast(int status, String content) {
        PluginBus.INSTANCE.get().post(bean(status, 5, content));
    }

    /**
     * Idling with 0 runs only the tasks already due.
     */
    private static void host(Object event) {
        RxBus.getDefault().post(event);
        idle(0);
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds the controller outside the live room; root is read from the view manager that init
     * creates.
     */
    private void startWall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layer = new RelativeLayout(activity);
        activity.setContentView(layer);
        controller = new ConfessionWallController(activity, layer, new BaseDrive(activity));
        controller.init();
        root = controller.mConfessionWallViewManager.getRootView();
    }

    /**
     * Returns an empty string for a hidden view, so an empty assertion means the text is not
     * shown.
     */
    private String text(int id) {
        TextView view = root.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private void assertShown(boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, root.getVisibility());
    }

    /**
     * Disposing and resetting the business id to entertainment keeps one test's state out of the
     * next.
     */
    @After
    public void dispose() {
        if (controller != null) {
            controller.onDispose();
        }
        Temp.setCurrentBussinessId("entertainment");
    }

    @Test
    public void liveRoomShowsTheBroadcastCountsDownAndHides() {
        // Set on the core before the room opens, so the room's own controller shows it at start;
        // with 2 seconds left it is still shown at 2000 ms and gone by 3000 ms.
        wallCore.setBean(bean(1, 2, "A loves B"));
        ActivityController<LiveTemplateActivity> room = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        root = room.get().findViewById(R.id.confession_wall_root);
        assertShown(true);
        assertEquals("A loves B", text(R.id.confession_wall_detail));
        idle(2000);
        assertShown(true);
        idle(1000);
        assertShown(false);
        room.pause().stop().destroy();
    }

    @Test
    public void status2QueuesAndPlaysOneAtATime() {
        startWall();
        broadcast(2, "A");
        assertEquals("A", text(R.id.confession_wall_detail));
        // After one second the detail text for A is no longer shown, although its bean says 5
        // seconds.
        idle(1000);
        assertEquals("", text(R.id.confession_wall_detail));

        // With B and C sent together, B shows in the detail view while the container still shows
        // A, and C replaces A there after 200 ms.
        broadcast(2, "B");
        broadcast(2, "C");
        assertEquals("B", text(R.id.confession_wall_detail));
        assertEquals("A", text(R.id.confession_wall_container));
        idle(200);
        assertEquals("C", text(R.id.confession_wall_container));
        assertShown(true);
        idle(1000);
        assertShown(false);
    }

    @Test
    public void status0HidesOnceStatus3UntilTheNextJoinOtherTemplatesHide() {
        startWall();
        channel.setChannelState(ChannelState.In_Channel);
        broadcast(1, "A");
        assertShown(true);
        // Status 0 hides only the current showing; the next status 1 shows again.
        broadcast(0, "A");
        assertShown(false);
        broadcast(1, "A");
        assertShown(true);

        // Status 3 keeps later broadcasts hidden until a channel join, which shows the bean held
        // by the core.
        broadcast(3, "A");
        broadcast(1, "A");
        assertShown(false);
        wallCore.setBean(bean(1, 5, "A"));
        host(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(null));
        assertShown(true);

        // Under another business id a broadcast stays hidden.
        Temp.setCurrentBussinessId("mobilelive");
        broadcast(1, "B");
        assertShown(false);
    }

    @Test
    public void gamePluginsHideItAndStopTheCountdown() {
        startWall();
        PluginCenterCoreImpl pluginCenter = (PluginCenterCoreImpl) ICoreManagerBase.getCore(IPluginCenterCore.class);
        broadcast(1, "A");
        // Activating a game plugin hides the wall, and after clearing it and 3 more seconds the
        // wall stays hidden.
        pluginCenter.setCurrentActivatedPlugin(new SinglePluginInfo(Plugins.GreedyFace.taskId()));
        idle(1000);
        assertShown(false);
        pluginCenter.setCurrentActivatedPlugin(null);
        idle(3000);
        assertShown(false);
        // The basketball state makes the root INVISIBLE rather than GONE, and clearing it shows
        // the wall again.
        host(new IMobileLiveClient_onBasketballStateChanged_EventArgs(true));
        assertEquals(View.INVISIBLE, root.getVisibility());
        host(new IMobileLiveClient_onBasketballStateChanged_EventArgs(false));
        assertShown(true);
    }

    @Test
    public void withoutALoadedDriveBroadcastsAreDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null drive, broadcasts of status 1 and 2 are dropped and no view manager is ever
        // created.
        controller = new ConfessionWallController(activity, new RelativeLayout(activity), null);
        controller.init();
        controller.onConfessionWallBroadCast(bean(1, 5, "A"));
        controller.onConfessionWallBroadCast(bean(2, 5, "B"));
        assertNull(controller.mConfessionWallViewManager);
    }

    @Test
    public void officialChannelGetsTheTopMarginOnJoin() {
        // Official info stored for top channel 10 gives an 8dp top margin, cast to int. Joining as
        // channel 11, which has no info, sets that margin back to 0 on the same params.
        channel.setChannelState(ChannelState.In_Channel);
        channel.getCurrentChannelInfo().topSid = 10;
        ((ChannelOfficialInfoCoreImpl) ICoreManagerBase.getCore(IChannelOfficialInfoCore.class)).putOfficialProgramInfo(10, new OfficialInfo());
        startWall();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
        assertEquals((int) (8 * root.getResources().getDisplayMetrics().density), params.topMargin);
        channel.getCurrentChannelInfo().topSid = 11;
        host(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(null));
        assertEquals(0, params.topMargin);
    }

    @Test
    public void outsideVisibilityLocksItHiddenUntilUnlockedOrTheChannelIsLeft() {
        startWall();
        // Visibility 1 or 2 locks the wall hidden against broadcasts; 0 unlocks it and shows it,
        // and leaving the channel also lifts the lock.
        controller.setComponentVisibility(1);
        broadcast(1, "A");
        assertShown(false);
        controller.setComponentVisibility(0);
        assertShown(true);
        controller.setComponentVisibility(2);
        broadcast(1, "A");
        assertShown(false);
        host(new IChannelLinkClient_leaveCurrentChannel_EventArgs());
        broadcast(1, "A");
        assertShown(true);
    }
}
