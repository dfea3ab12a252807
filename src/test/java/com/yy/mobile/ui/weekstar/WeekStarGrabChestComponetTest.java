/*
 * Robolectric tests for the week-star grab-chest panel, placed into the live room's container from
 * a Bundle of anchor, nick, grade and chest id. Setup logs in uid 9 and sets anchor 5 as the top
 * mic and as a known user. Tests then read the panel's labels and image resources, tap grab, and
 * check the toast, the saved preferences and which fragment fills the container. A successful grab
 * on a known chest replaces the panel with the week-star web page. A failed grab leaves the panel
 * in place, and repeated taps while a grab is unanswered send only one request.
 */
package com.yy.mobile.ui.weekstar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IPayClient_onWeekStarGrabChestResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.pay.IPayCore;
import com.yymobile.core.pay.PayCoreImpl;
import com.yymobile.core.user.UserCoreImpl;
import com.yymobile.core.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeekStarGrabChestComponetTest {

    /**
     * Used both to place the panel and to read back whichever fragment fills the container after a
     * grab.
     */
    private static final int CONTAINER = R.id.weekstar_grab_chest_container_layout__cengji;
    private LiveTemplateActivity room;
    private PayCoreImpl payCore;

    @Before
    public void setUp() {
        room = Robolectric.buildActivity(LiveTemplateActivity.class).setup().get();
        // uid 9 is the logged-in user, and it shows up later in the saved grab user list.
        LoginUtil.setUid(9);
        ((ChannelLinkCoreImpl) ICoreManagerBase.getChannelLinkCore()).setCurrentTopMicId(5);
        UserInfo anchor = new UserInfo();
        anchor.userId = 5;
        ((UserCoreImpl) ICoreManagerBase.getUserCore()).addServerUser(anchor);
        payCore = (PayCoreImpl) ICoreManagerBase.getPayCore();
    }

    /** The host's template places the panel into the live room's container. */
    private WeekStarGrabChestComponet place(long anchorId, String nick, String chestId) {
        // The keys match what the panel reads; the grade is always 3 here, which selects the
        // grade-3 chest icon.
        Bundle args = new Bundle();
        args.putLong("anchorid_tag", anchorId);
        args.putString("anchorNick_tag", nick);
        args.putInt("danGrade_tag", 3);
        args.putString("chestId_tag", chestId);
        ViewUtils.replaceFragment(room, CONTAINER, room.getSupportFragmentManager(), args,
                WeekStarGrabChestComponet.class, "weekstar");
        ShadowLooper.idleMainLooper();
        return (WeekStarGrabChestComponet) room.getSupportFragmentManager().findFragmentById(CONTAINER);
    }

    private static String text(Fragment panel, int id) {
        return ((TextView) panel.getView().findViewById(id)).getText().toString();
    }

    private static Integer imageRes(Fragment panel, int id) {
        ImageView view = panel.getView().findViewById(id);
        // The shadow reports which resource id the drawable was built from; null means the view
        // has no image.
        return view.getDrawable() == null ? null : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void grab(Fragment panel) {
        panel.getView().findViewById(R.id.btn_grab_chest_weekstar).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void panelShowsTheAnchorAndAGrabSavesTheResultAndOpensTheWeekStarPage() {
        // The chest's three numbers come back as the saved money, band and band-money strings
        // after the grab.
        payCore.addChest("c1", 100, 2, 50);
        WeekStarGrabChestComponet panel = place(5, "一二三四五六七八九十十一", "c1");
        // The 12-character nick is cut to its first 9 characters.
        assertEquals("一二三四五六七八九", text(panel, R.id.tv_grab_chest_anchord_name));
        assertEquals("周星黄金段位宝箱", text(panel, R.id.tv_grab_chest_segment));
        assertEquals(R.drawable.three_chest, (int) imageRes(panel, R.id.grab_chest_level_icon));
        assertEquals(R.drawable.default_portrait, (int) imageRes(panel, R.id.icon_user_grab_chest));

        grab(panel);
        CommonPref pref = CommonPref.instance();
        // After a successful grab every field is stored as a string, and the user list and extra
        // info as JSON text.
        assertEquals("1", pref.getString("weekStarTag"));
        assertEquals("c1", pref.getString("treasureID"));
        assertEquals("100", pref.getString("weekStarMoney"));
        assertEquals("2", pref.getString("weekStarBand"));
        assertEquals("50", pref.getString("weekStarBandMoney"));
        assertEquals("[{\"uid\":\"9\"}]", pref.getString("weekStarGrabUserList"));
        assertEquals("{\"chestId\":\"c1\"}", pref.getString("weekStarExtraInfo"));
        Fragment page = room.getSupportFragmentManager().findFragmentById(CONTAINER);
        assertTrue(page instanceof WeekStarGrabChestWebComponent);
        // The web page loads the week-star base URL with "/box2.html" appended.
        assertEquals(EntIdentity.WEEK_STAR_URL + "/box2.html", shadowOf((WebView) page.getView()).getLastLoadedUrl());
    }

    @Test
    public void failedGrabToastsAndStaysAndTheNextTapAsksAgain() {
        final List<Object> results = new ArrayList<>();
        // Listening on the bus counts every grab result event, failed ones included.
        Disposable listening = RxBus.getDefault()
                .register(IPayClient_onWeekStarGrabChestResult_EventArgs.class).subscribe(results::add);
        // Anchor 6 is neither the top mic nor a known user, so the name line stays empty and no
        // avatar is set even though a nick is given.
        WeekStarGrabChestComponet panel = place(6, "Star", "unknown");
        assertEquals("", text(panel, R.id.tv_grab_chest_anchord_name));
        assertNull(imageRes(panel, R.id.icon_user_grab_chest));

        grab(panel);
        // The chest "unknown" was never added, so the grab fails with a toast, the panel stays
        // visible and nothing is saved.
        assertEquals("不能抢了，服务器出小差了，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isVisible());
        assertNull(CommonPref.instance().getString("treasureID"));
        // After a failure the panel sends a new request, so two result events arrive.
        grab(panel);
        assertEquals(2, results.size());
        listening.dispose();
    }

    @Test
    public void tapsWhileTheGrabIsUnansweredAskOnce() {
        List<String> asked = new ArrayList<>();
        // Registering a plain recorder as the pay core means the grab request is recorded but
        // never answered.
        ICoreManagerBase.registerCore(IPayCore.class, asked::add);
        WeekStarGrabChestComponet panel = place(5, "Star", "c1");
        grab(panel);
        grab(panel);
        // While the first request is pending, a tap shows a waiting toast instead of asking again.
        assertEquals("已经领取宝箱，请静心等待开启！", ShadowToast.getTextOfLatestToast());
        grab(panel);
        // Three taps produced exactly one request.
        assertEquals(1, asked.size());
    }

    @Test
    public void emptyNickShowsOnlyTheAvatarAndCloseHidesThePanel() {
        // With no nick the avatar still shows, but the segment label and level icon stay empty.
        WeekStarGrabChestComponet panel = place(5, null, "c1");
        assertEquals(R.drawable.default_portrait, (int) imageRes(panel, R.id.icon_user_grab_chest));
        assertEquals("", text(panel, R.id.tv_grab_chest_segment));
        assertNull(imageRes(panel, R.id.grab_chest_level_icon));

        panel.getView().findViewById(R.id.grab_chest_close).performClick();
        ShadowLooper.idleMainLooper();
        // Close hides the fragment rather than removing it, so the view is GONE and the fragment
        // is not visible.
        assertTrue(panel.isHidden());
        assertEquals(View.GONE, panel.getView().getVisibility());
        assertFalse(panel.isVisible());
    }
}
