/*
 * Robolectric tests for the turntable popup's gift-detail dialog and the lucky-lottery dialog.
 * Setup seeds the turntable core with four gifts, opens a live room and pops up
 * TurnTableComponentV2. tap clicks an item in the popup's horizontal list and returns the detail
 * dialog found under its tag in the popup's child fragment manager. show creates a lucky-lottery
 * dialog for a gift type and count. Each test then checks the text, visibility, enabled state or
 * drawable of views in the shown dialog.
 */
package com.yy.mobile.ui.turntable.v2.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.v2.TurnTableComponentV2;
import com.yy.mobile.ui.widget.horizontallist.HListView;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.turntable.ChannelTurntableCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** The turntable's detail and lucky-lottery dialogs. */
@RunWith(RobolectricTestRunner.class)
public class TurntableDialogsTest {

    private ActivityController<LiveTemplateActivity> room;
    private TurnTableComponentV2 popup;

    @Before
    public void openTheTurntable() {
        ChannelTurntableCoreImpl core = (ChannelTurntableCoreImpl) ICoreManagerBase.getCore(IChannelTurntableCore.class);
        // The last argument is the owned count, shown as 2 for Rose. The second argument and the
        // count together decide the send button and sponsor bar, as the second test checks case by
        // case.
        core.putGift(3, 1, "Rose", "tipR", "Ann", 2);
        core.putGift(4, 4, "Cup", "tipC", "Bob", 0);
        core.putGift(5, 3, "Car", "tipX", "", 1);
        core.putGift(6, 2, "Star", "tipS", "Sue", 1);
        core.enterTurnTable("/turntable");
        room = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        TurnTableComponentV2.popuComponent(room.get(), "/turntable");
        // The popup is shown after a delay, so the clock is moved 500 ms ahead and the looper
        // drained before the fragment is looked up by its tag.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        idle();
        popup = (TurnTableComponentV2) room.get().getSupportFragmentManager().findFragmentByTag("turntablecomponentV2");
    }

    @After
    public void closeTheRoom() {
        room.destroy();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private TurntablePropsDetailDialog tap(int position) {
        // The list is the first child of props_container. The position is also passed as the item
        // id.
        HListView list = (HListView) ((ViewGroup) popup.getView().findViewById(R.id.props_container)).getChildAt(0);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
        // The detail dialog lives in the popup's child fragment manager, not the activity's, so it
        // is looked up there.
        return (TurntablePropsDetailDialog) popup.getChildFragmentManager().findFragmentByTag("turntablepropsdetail");
    }

    private static <T extends View> T view(Fragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    private static String text(Fragment dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    @Test
    public void tappingAPropShowsItsDetailAndSendClosesIt() {
        TurntablePropsDetailDialog dialog = tap(0);
        assertEquals("Rose", text(dialog, R.id.tv_notice_gift_name_v2));
        assertEquals("(拥有:2个)", text(dialog, R.id.tv_notice_gift_num_v2));
        assertEquals("tipR", text(dialog, R.id.tv_gift_tips_v2));
        assertEquals("Ann", text(dialog, R.id.tv_sponor_v2));
        assertEquals(View.VISIBLE, view(dialog, R.id.sponor_container).getVisibility());
        TextView send = view(dialog, R.id.tv_goto_send_gift_v2);
        assertTrue(send.isEnabled());

        // Sending dismisses the dialog; after the looper runs, no fragment remains under the
        // detail tag.
        send.performClick();
        idle();
        assertNull(popup.getChildFragmentManager().findFragmentByTag("turntablepropsdetail"));
    }

    @Test
    public void sendButtonAndSponsorBarFollowTheTypeAndTheCount() {
        TurntablePropsDetailDialog cup = tap(1);
        TextView send = view(cup, R.id.tv_goto_send_gift_v2);
        assertEquals(View.VISIBLE, send.getVisibility());
        assertFalse(send.isEnabled());
        // With a count of 0 the button stays visible but disabled, with a grey background.
        assertEquals(0xFF9A9A9A, ((GradientDrawable) send.getBackground()).getColor().getDefaultColor());
        assertEquals(View.GONE, view(cup, R.id.sponor_container).getVisibility());

        TurntablePropsDetailDialog car = tap(2);
        // An empty sponsor name shows a fixed placeholder text, and the bar stays visible.
        assertEquals("虚位以待", text(car, R.id.tv_sponor_v2));
        assertTrue(view(car, R.id.tv_goto_send_gift_v2).isEnabled());

        TurntablePropsDetailDialog star = tap(3);
        // For this gift neither the send button nor the sponsor bar is shown.
        assertEquals(View.GONE, view(star, R.id.tv_goto_send_gift_v2).getVisibility());
        assertEquals(View.GONE, view(star, R.id.sponor_container).getVisibility());
    }

    private LuckyLotteryDialog show(int type, int count) {
        // Shown on the activity's fragment manager under the tag "lucky" so the OK test can check
        // it is gone afterwards.
        LuckyLotteryDialog dialog = LuckyLotteryDialog.newInstance(type, count);
        dialog.show(room.get().getSupportFragmentManager(), "lucky");
        idle();
        return dialog;
    }

    @Test
    public void wonGiftShowsNameTimesCountAndItsIconAndOkClosesIt() throws Exception {
        File icon = new File(room.get().getCacheDir(), "rose.png");
        try (InputStream in = room.get().getResources().openRawResource(R.raw.turntable_default_gift)) {
            Files.copy(in, icon.toPath());
        }
        // A gift config with a local icon file lets the dialog resolve type 21 to the name "Rose"
        // and decode a bitmap for the icon.
        GiftConfigParser.getInstance().addGiftConfigItem(new GiftConfigItemBase(21, "Rose", icon.getPath()));
        LuckyLotteryDialog dialog = show(21, 3);
        // The name and count are joined with "x": Rose and 3 give "Rosex3".
        assertEquals("Rosex3", text(dialog, R.id.gift_name));
        assertTrue(((ImageView) view(dialog, R.id.gift_icon)).getDrawable() instanceof BitmapDrawable);

        // The static flag is set first so the assert after OK proves the click clears it.
        LuckyLotteryDialog.LuckyLotteryDialogIsShow = true;
        view(dialog, R.id.btn_ok).performClick();
        idle();
        assertFalse(LuckyLotteryDialog.LuckyLotteryDialogIsShow);
        assertNull(room.get().getSupportFragmentManager().findFragmentByTag("lucky"));
    }

    @Test
    public void typeZeroHasNoNameLineAndAnUnknownTypeShowsOnlyTheCount() {
        // Type 0 gives an empty name line and no icon at all.
        LuckyLotteryDialog none = show(0, 2);
        assertEquals("", text(none, R.id.gift_name));
        assertNull(((ImageView) view(none, R.id.gift_icon)).getDrawable());

        LuckyLotteryDialog unknown = show(99, 2);
        // Type 99 has no config entry, so only the "x" and count are shown.
        assertEquals("x2", text(unknown, R.id.gift_name));
    }
}
