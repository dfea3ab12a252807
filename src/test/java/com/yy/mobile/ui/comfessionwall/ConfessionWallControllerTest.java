package com.yy.mobile.ui.comfessionwall;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfessionWallControllerTest {

    private final ConfessionWallCoreImpl wallCore = (ConfessionWallCoreImpl) ICoreManagerBase.getCore(IConfessionWallCore.class);
    private ConfessionWallController controller;
    private Activity activity;
    private View root;

    private static ConfessionWallBean bean(int status, int leftSec, String content) {
        ConfessionWallBean bean = new ConfessionWallBean();
        bean.status = status;
        bean.mLeftSec = leftSec;
        bean.content = content;
        return bean;
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private void startWall() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layer = new RelativeLayout(activity);
        activity.setContentView(layer);
        controller = new ConfessionWallController(activity, layer, new BaseDrive(activity));
        controller.init();
        root = controller.mConfessionWallViewManager.getRootView();
    }

    private String text(int id) {
        TextView view = root.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @After
    public void dispose() {
        if (controller != null) {
            controller.onDispose();
        }
        Temp.setCurrentBussinessId("entertainment");
    }

    @Test
    public void liveRoomShowsTheBroadcastCountsDownAndHides() {
        wallCore.setBean(bean(1, 2, "A loves B"));
        ActivityController<LiveTemplateActivity> room = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        View wall = room.get().findViewById(R.id.confession_wall_root);
        assertEquals(View.VISIBLE, wall.getVisibility());
        assertEquals("A loves B", ((TextView) wall.findViewById(R.id.confession_wall_detail)).getText().toString());
        idle(2000);
        assertEquals(View.VISIBLE, wall.getVisibility());
        idle(1000);
        assertEquals(View.GONE, wall.getVisibility());
        room.pause().stop().destroy();
    }

    @Test
    public void status2QueuesAndPlaysOneAtATime() {
        startWall();
        PluginBus.INSTANCE.get().post(bean(2, 5, "A"));
        assertEquals("A", text(R.id.confession_wall_detail));
        idle(1000);
        assertEquals("", text(R.id.confession_wall_detail));
        assertEquals("A", text(R.id.confession_wall_container));

        PluginBus.INSTANCE.get().post(bean(2, 5, "B"));
        PluginBus.INSTANCE.get().post(bean(2, 5, "C"));
        assertEquals("B", text(R.id.confession_wall_detail));
        assertEquals("A", text(R.id.confession_wall_container));
        assertTrue(controller.isAnimatorRunning);
        idle(200);
        assertEquals("C", text(R.id.confession_wall_container));
        assertFalse(controller.isAnimatorRunning);
        assertEquals(View.VISIBLE, root.getVisibility());
        idle(1000);
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void status0HidesOnceStatus3UntilTheNextJoinOtherTemplatesHide() {
        startWall();
        ((ChannelLinkCoreImpl) ICoreManagerBase.getChannelLinkCore()).setChannelState(ChannelState.In_Channel);
        PluginBus.INSTANCE.get().post(bean(1, 5, "A"));
        assertEquals(View.VISIBLE, root.getVisibility());
        PluginBus.INSTANCE.get().post(bean(0, 5, "A"));
        assertEquals(View.GONE, root.getVisibility());
        PluginBus.INSTANCE.get().post(bean(1, 5, "A"));
        assertEquals(View.VISIBLE, root.getVisibility());

        PluginBus.INSTANCE.get().post(bean(3, 5, "A"));
        PluginBus.INSTANCE.get().post(bean(1, 5, "A"));
        assertEquals(View.GONE, root.getVisibility());
        wallCore.setBean(bean(1, 5, "after join"));
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(null));
        idle(0);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("after join", text(R.id.confession_wall_detail));

        Temp.setCurrentBussinessId("mobilelive");
        PluginBus.INSTANCE.get().post(bean(1, 5, "B"));
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void gamePluginsHideItAndStopTheCountdown() {
        startWall();
        PluginCenterCoreImpl pluginCenter = (PluginCenterCoreImpl) ICoreManagerBase.getCore(IPluginCenterCore.class);
        PluginBus.INSTANCE.get().post(bean(1, 5, "A"));
        pluginCenter.setCurrentActivatedPlugin(new SinglePluginInfo(Plugins.GreedyFace.taskId()));
        idle(1000);
        assertEquals(View.GONE, root.getVisibility());
        pluginCenter.setCurrentActivatedPlugin(null);
        idle(3000);
        assertEquals(View.GONE, root.getVisibility());

        RxBus.getDefault().post(new PPluginStateChange_EventArgs(String.valueOf(Plugins.FaceLiminate.taskId())));
        assertEquals(View.INVISIBLE, root.getVisibility());
        RxBus.getDefault().post(new PPluginStateChange_EventArgs(""));
        assertEquals(View.VISIBLE, root.getVisibility());
        RxBus.getDefault().post(new IMobileLiveClient_onBasketballStateChanged_EventArgs(true));
        assertEquals(View.INVISIBLE, root.getVisibility());
        RxBus.getDefault().post(new IMobileLiveClient_onBasketballStateChanged_EventArgs(false));
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void officialChannelGetsTheTopMarginOnJoin() {
        ChannelLinkCoreImpl channel = (ChannelLinkCoreImpl) ICoreManagerBase.getChannelLinkCore();
        channel.setChannelState(ChannelState.In_Channel);
        channel.getCurrentChannelInfo().topSid = 10;
        ((ChannelOfficialInfoCoreImpl) ICoreManagerBase.getCore(IChannelOfficialInfoCore.class)).putOfficialProgramInfo(10, new OfficialInfo());
        startWall();
        int eightDp = (int) (8 * activity.getResources().getDisplayMetrics().density);
        assertEquals(eightDp, ((RelativeLayout.LayoutParams) root.getLayoutParams()).topMargin);
        channel.getCurrentChannelInfo().topSid = 11;
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(null));
        idle(0);
        assertEquals(0, ((RelativeLayout.LayoutParams) root.getLayoutParams()).topMargin);
    }

    @Test
    public void outsideVisibilityLocksItHiddenUntilUnlockedOrTheChannelIsLeft() {
        startWall();
        controller.setComponentVisibility(1);
        PluginBus.INSTANCE.get().post(bean(1, 5, "A"));
        assertEquals(View.GONE, root.getVisibility());
        controller.setComponentVisibility(0);
        assertEquals(View.VISIBLE, root.getVisibility());
        controller.setComponentVisibility(2);
        PluginBus.INSTANCE.get().post(bean(1, 5, "A"));
        assertEquals(View.GONE, root.getVisibility());
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs());
        PluginBus.INSTANCE.get().post(bean(1, 5, "A"));
        assertEquals(View.VISIBLE, root.getVisibility());
        assertFalse(controller.isAnimatorRunning);
    }
}
