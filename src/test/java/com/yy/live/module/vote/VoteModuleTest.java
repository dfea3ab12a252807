/*
 * Drives the vote module inside the live room under Robolectric. Votes arrive by setting the
 * current vote info on the vote core, and host events arrive through PluginBus. The tests read the
 * panels, the gift icon state on the gift core and the vote action state on the basic function
 * core. A uid of 7 is set before each room opens so votes count as logged in, and it is reset to 0
 * afterwards. Vote type 0 shows the single panel, found by vote_btn; type 1 shows the versus
 * panel, found by vote_left_btn.
 */
package com.yy.live.module.vote;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IVoteClient_closeVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_switchVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateRemainTickets_EventArgs;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.live.module.vote.core.Vote;
import com.yy.live.module.vote.core.VoteCoreImpl;
import com.yy.live.module.vote.ui.VoteBaseView;
import com.yy.live.module.vote.ui.VoteView;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconChangeNotify_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.gift.event.IGiftClient_SetHotGiftIconVisible_EventArgs;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VoteModuleTest {

    private ActivityController<LiveTemplateActivity> controller;
    private LiveTemplateActivity room;
    private final IGiftUICore gift = ICoreManagerBase.getCore(IGiftUICore.class);
    private final BasicFunctionCoreImpl bar = (BasicFunctionCoreImpl) ICoreManagerBase.getCore(IBasicFunctionCore.class);

    @Before
    public void openRoom() {
        LoginUtil.setUid(7);
        controller = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        room = controller.get();
    }

    @After
    public void closeRoom() {
        controller.destroy();
        LoginUtil.setUid(0);
    }

    /**
     * Idles the main looper after setting the vote so posted UI updates have run; in these tests
     * status 0 is a running vote and status 1 an ended one.
     */
    private static void vote(int type, int status, int timeLeft, int tickets) {
        Vote.VoteInfo vif = new Vote.VoteInfo();
        vif.mVoteType = type;
        vif.status = status;
        vif.timeLeft = timeLeft;
        vif.mVoteTickets = tickets;
        vif.title = "唱哪首";
        ((VoteCoreImpl) ICoreManagerBase.getCore(IVoteCore.class)).setCurVoteInfo(vif);
        ShadowLooper.idleMainLooper();
    }

    private static void host(Object event) {
        PluginBus.INSTANCE.get().post(event);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Null means the button, and so the panel, was never added to the room.
     */
    private View panel(int buttonId) {
        View button = room.findViewById(buttonId);
        return button == null ? null : (View) button.getParent();
    }

    private String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void runningVoteShowsItsPanelCountsDownAndCloses() {
        List<Object> hotGift = new ArrayList<>();
        // Subscribing only around the vote call captures the hot gift event that this vote sends.
        Disposable d = RxBus.getDefault().register(IGiftClient_SetHotGiftIconVisible_EventArgs.class).subscribe(hotGift::add);
        vote(0, 0, 2, 3);
        d.dispose();
        View single = panel(R.id.vote_btn);
        assertEquals(View.VISIBLE, single.getVisibility());
        // While the panel shows, the first child of its parent is expected to be clickable.
        assertTrue(((ViewGroup) single.getParent()).getChildAt(0).isClickable());
        assertEquals("唱哪首", text(single, R.id.vote_text_title));
        assertEquals("3", text(single, R.id.vote_remain_tickets));
        assertFalse(gift.isGiftIconVisible());
        assertFalse(((IGiftClient_SetHotGiftIconVisible_EventArgs) hotGift.get(0)).isVisible());
        assertFalse(bar.isVoteActionHidden());

        // With timeLeft 2 the clock reads 02 after one second and 01 after two. After three it
        // shows the ended text, and the vote button is disabled too.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("02", text(single, R.id.vote_clock));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("01", text(single, R.id.vote_clock));
        assertTrue(single.findViewById(R.id.vote_btn).isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("投票已经结束", text(single, R.id.vote_clock));
        assertFalse(single.findViewById(R.id.vote_btn).isEnabled());

        single.findViewById(R.id.vote_close).performClick();
        assertEquals(View.GONE, single.getVisibility());
        // After a manual close, a new vote shows the panel again.
        vote(0, 0, 30, 5);
        assertTrue(((ViewGroup) single.getParent()).getChildAt(0).isShown());
    }

    @Test
    public void giftIconIsRestoredOnlyWhenTheVoteHidIt() {
        vote(1, 0, 30, 5);
        View vs = panel(R.id.vote_left_btn);
        assertEquals(View.VISIBLE, vs.getVisibility());
        assertFalse(gift.isGiftIconVisible());
        // The icon is shown from outside and the change is announced; the running vote hides it
        // again.
        gift.showGiftIcon();
        RxBus.getDefault().post(new IGiftUIListener_onGiftIconChangeNotify_EventArgs());
        ShadowLooper.idleMainLooper();
        assertFalse(gift.isGiftIconVisible());
        host(new IVoteClient_closeVote_EventArgs());
        assertEquals(View.GONE, vs.getVisibility());
        // Closing restores the icon because the vote hid it; in the second half the icon was
        // hidden first, so closing leaves it hidden.
        assertTrue(gift.isGiftIconVisible());

        gift.hideGiftIcon();
        vote(1, 0, 30, 5);
        assertEquals(View.VISIBLE, vs.getVisibility());
        host(new IVoteClient_closeVote_EventArgs());
        assertFalse(gift.isGiftIconVisible());
    }

    @Test
    public void switchKeepsLaterVotesClosedTillTheActionOpensThemAndTheEndHidesTheAction() {
        vote(0, 0, 30, 5);
        View single = panel(R.id.vote_btn);
        // Switching hides the panel and sets the static isFirstHide flag, and a following vote
        // stays hidden.
        host(new IVoteClient_switchVote_EventArgs(0));
        assertEquals(View.GONE, single.getVisibility());
        assertTrue(VoteBaseView.isFirstHide);
        vote(0, 0, 20, 5);
        assertEquals(View.GONE, single.getVisibility());

        // Opening the vote list from the bar shows the panel again and hides the gift icon.
        bar.openVoteList();
        assertEquals(View.VISIBLE, single.getVisibility());
        assertFalse(gift.isGiftIconVisible());

        // An ended vote hides the vote action and disables voting.
        vote(0, 1, 0, 5);
        assertTrue(bar.isVoteActionHidden());
        assertEquals("投票已经结束", text(single, R.id.vote_clock));
        assertFalse(single.findViewById(R.id.vote_btn).isEnabled());
    }

    /** Frames drive the plus-one animation; the panel is taken down between two of them. */
    @Test
    public void aPanelTakenDownMidAnimationEndsItQuietly() {
        VoteView panel = new VoteView(room);
        panel.init(room);
        ViewGroup layout = (ViewGroup) panel.getView();
        panel.startAddOneAnim(300, layout);
        Animation plusOne = layout.getChildAt(layout.getChildCount() - 1).getAnimation();
        // Frames are driven by hand: after initialize, time 0 starts the animation, and the panel
        // is deinitialised before time 300, the value given to startAddOneAnim.
        plusOne.initialize(0, 0, 0, 0);
        plusOne.getTransformation(0, new Transformation());
        panel.deInit();
        plusOne.getTransformation(300, new Transformation());
        assertTrue(plusOne.hasEnded());
    }

    @Test
    public void noTicketsLeftDisablesTheButtons() {
        vote(1, 0, 30, 5);
        View vs = panel(R.id.vote_left_btn);
        assertTrue(vs.findViewById(R.id.vote_right_btn).isEnabled());
        // A remaining ticket count of 0 disables both versus buttons.
        host(new IVoteClient_updateRemainTickets_EventArgs(0));
        assertEquals("0", text(vs, R.id.vote_remain_tickets));
        assertFalse(vs.findViewById(R.id.vote_left_btn).isEnabled());
        assertFalse(vs.findViewById(R.id.vote_right_btn).isEnabled());
    }

    @Test
    public void rotationResizesThePanelsAndLandscapeLeavesTheGiftIcon() {
        float density = room.getResources().getDisplayMetrics().density;
        // Rotating before the vote means the panels are built for landscape, where the gift icon
        // stays visible.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        vote(0, 0, 30, 5);
        View single = panel(R.id.vote_btn);
        View vs = panel(R.id.vote_left_btn);
        assertTrue(gift.isGiftIconVisible());
        // Sizes are dp cast to int, so fractions are dropped: 400dp at density 1.5 is 600 px.
        assertEquals((int) (400 * density), single.getLayoutParams().width);
        assertEquals((int) (260 * density), vs.getLayoutParams().height);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, vs.getLayoutParams().width);
        assertEquals((int) (220 * density), single.getLayoutParams().height);
    }

    @Test
    public void votesAreIgnoredLoggedOutOfOtherTypesAndAfterTheRoomCloses() {
        // A vote while logged out (uid 0), a type 2 vote and a vote after destroy must not create
        // the panel; only the single panel's button is checked.
        LoginUtil.setUid(0);
        vote(0, 0, 30, 5);
        LoginUtil.setUid(7);
        vote(2, 0, 30, 5);
        assertNull(panel(R.id.vote_btn));
        controller.destroy();
        vote(0, 0, 30, 5);
        assertNull(panel(R.id.vote_btn));
        // A fresh room keeps the @After destroy working on a live controller.
        controller = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
    }
}
