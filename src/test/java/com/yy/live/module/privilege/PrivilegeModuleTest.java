/*
 * Opens the live room under Robolectric and checks the privilege notice view. It must sit at the
 * bottom of a RelativeLayout, and the statistics property must follow the top channel id at start
 * and after a join. Rotation must add or clear 60dp side margins.
 */
package com.yy.live.module.privilege;

import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivilegeModuleTest {

    private ActivityController<LiveTemplateActivity> controller;

    @After
    public void closeRoom() {
        controller.destroy();
    }

    private View openNoticeRoot() {
        controller = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        return (View) controller.get().findViewById(R.id.layout_noble_mall_container).getParent();
    }

    @Test
    public void noticeRootSitsAtTheBottomAndTheStatisticsFollowTheChannel() {
        // Set before the room opens, so the module sees this id when it starts.
        ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid = 1001;
        View notice = openNoticeRoot();
        View parent = (View) notice.getParent();
        assertTrue(parent instanceof RelativeLayout);
        // A bottom equal to the parent's height means the view is aligned to the parent's bottom
        // edge.
        assertEquals(parent.getHeight(), notice.getBottom());
        assertEquals("1001", PrivilegeModule.HIIDO_CHANNEL_PROPERTY.getString("key1"));

        ChannelInfo joined = new ChannelInfo();
        joined.topSid = 2002;
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(joined));
        assertEquals("2002", PrivilegeModule.HIIDO_CHANNEL_PROPERTY.getString("key1"));
    }

    @Test
    public void landscapeSetsSideMarginsAndPortraitClearsThem() {
        View notice = openNoticeRoot();
        // 60dp in pixels, rounded; at density 1.5 this is 90.
        int margin = Math.round(60 * notice.getResources().getDisplayMetrics().density);

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // Idling the looper lets posted layout work run before the margins and position are read.
        ShadowLooper.idleMainLooper();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) notice.getLayoutParams();
        assertEquals(margin, lp.leftMargin);
        assertEquals(margin, lp.rightMargin);
        assertEquals(margin, notice.getLeft());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        ShadowLooper.idleMainLooper();
        // The same params object is read again, so portrait must reset its margins in place.
        assertEquals(0, lp.leftMargin);
        assertEquals(0, lp.rightMargin);
        assertEquals(0, notice.getLeft());
    }
}
