package com.yy.mobile.ui.turntable.v2.dialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.v2.TurnTableComponentV2;
import com.yy.mobile.ui.widget.horizontallist.HListView;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.turntable.ChannelTurntableCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TurntablePropsDetailDialogTest {

    private ActivityController<LiveTemplateActivity> room;
    private TurnTableComponentV2 popup;

    @Before
    public void openTheTurntable() {
        ChannelTurntableCoreImpl core = (ChannelTurntableCoreImpl) ICoreManagerBase.getCore(IChannelTurntableCore.class);
        core.putGift(3, 1, "Rose", "tipR", "Ann", 2);
        core.putGift(4, 4, "Cup", "tipC", "Bob", 0);
        core.putGift(5, 3, "Car", "tipX", "", 1);
        core.putGift(6, 2, "Star", "tipS", "Sue", 1);
        core.enterTurnTable("/turntable");
        room = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        TurnTableComponentV2.popuComponent(room.get(), "/turntable");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        popup = (TurnTableComponentV2) room.get().getSupportFragmentManager().findFragmentByTag("turntablecomponentV2");
    }

    @After
    public void closeTheRoom() {
        room.destroy();
    }

    private TurntablePropsDetailDialog tap(int position) {
        HListView list = (HListView) ((ViewGroup) popup.getView().findViewById(R.id.props_container)).getChildAt(0);
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
        return (TurntablePropsDetailDialog) popup.getChildFragmentManager().findFragmentByTag("turntablepropsdetail");
    }

    private static TextView view(TurntablePropsDetailDialog dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    @Test
    public void tappingAPropShowsItsDetailAndSendClosesIt() {
        TurntablePropsDetailDialog dialog = tap(0);
        assertEquals("Rose", view(dialog, R.id.tv_notice_gift_name_v2).getText().toString());
        assertEquals("(拥有:2个)", view(dialog, R.id.tv_notice_gift_num_v2).getText().toString());
        assertEquals("tipR", view(dialog, R.id.tv_gift_tips_v2).getText().toString());
        assertEquals("Ann", view(dialog, R.id.tv_sponor_v2).getText().toString());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.sponor_container).getVisibility());
        TextView send = view(dialog, R.id.tv_goto_send_gift_v2);
        assertTrue(send.isEnabled());
        assertEquals(0xFFFFD23A, ((GradientDrawable) send.getBackground()).getColor().getDefaultColor());

        send.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(popup.getChildFragmentManager().findFragmentByTag("turntablepropsdetail"));
    }

    @Test
    public void sendButtonAndSponsorBarFollowTheTypeAndTheCount() {
        TurntablePropsDetailDialog cup = tap(1);
        TextView send = view(cup, R.id.tv_goto_send_gift_v2);
        assertEquals(View.VISIBLE, send.getVisibility());
        assertFalse("none owned", send.isEnabled());
        assertEquals(0xFF9A9A9A, ((GradientDrawable) send.getBackground()).getColor().getDefaultColor());
        assertEquals("type 4", View.GONE, cup.getView().findViewById(R.id.sponor_container).getVisibility());
        cup.dismiss();

        TurntablePropsDetailDialog car = tap(2);
        assertEquals("虚位以待", view(car, R.id.tv_sponor_v2).getText().toString());
        assertTrue(view(car, R.id.tv_goto_send_gift_v2).isEnabled());
        car.dismiss();

        TurntablePropsDetailDialog star = tap(3);
        assertEquals(View.GONE, view(star, R.id.tv_goto_send_gift_v2).getVisibility());
        assertEquals(View.GONE, star.getView().findViewById(R.id.sponor_container).getVisibility());
    }
}
