/*
 * Robolectric tests for LiveTemplateActivity's lifecycle and back handling. Each test subscribes
 * to pre-leave events on the plugin bus and disposes the subscription afterwards. The first test
 * checks what setup loads, that back posts one leave event without finishing, and that destroy
 * unloads the confession wall. The second swaps in a presenter factory to reach the container
 * presenter, checks it gets the root view and loses it on destroy, and checks that back pops a
 * back-stack page before any leave event. The original factory is restored at the end.
 */
package com.yy.mobile.ui.ylink;

import android.support.v4.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.NSStreamLightComponent;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.comfessionwall.IConfessionWallCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LiveTemplateActivityTest {

    private final List<IMicAudienceClient_onPreLeaveChannel_EventArgs> preLeaves = new ArrayList<>();
    /**
     * The subscription is opened when JUnit builds the test instance, which happens once per test,
     * so each test starts with an empty list.
     */
    private final Disposable subscription = PluginBus.INSTANCE.get()
            .register(IMicAudienceClient_onPreLeaveChannel_EventArgs.class).subscribe(preLeaves::add);

    @After
    public void stop() {
        subscription.dispose();
    }

    @Test
    public void roomShowsItsPartsAndBackPostsPreLeave() {
        ActivityController<LiveTemplateActivity> controller = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        LiveTemplateActivity room = controller.get();
        IConfessionWallCore wallCore = ICoreManagerBase.getCore(IConfessionWallCore.class);
        assertTrue(wallCore.isConfessionWallModeLoaded());
        assertNotNull(room.findViewById(R.id.confession_wall_root));
        Fragment streamLight = room.getSupportFragmentManager().findFragmentByTag(NSStreamLightComponent.TAG);
        // -1 as the default tells a missing argument apart from the 0 that the room sets.
        assertEquals(0, streamLight.getArguments().getInt("env_key", -1));
        assertNotNull(streamLight.getView());

        // Back with nothing on the back stack posts a pre-leave event marked as leaving, but the
        // activity itself does not finish.
        room.onBackPressed();
        assertEquals(1, preLeaves.size());
        assertTrue(preLeaves.get(0).isLeave());
        assertFalse(room.isFinishing());

        controller.pause().stop().destroy();
        // Destroying the room unloads the confession wall mode loaded during setup.
        assertFalse(wallCore.isConfessionWallModeLoaded());
    }

    @Test
    public void containerPresenterGetsTheViewAndBackClosesAPageBeneathFirst() {
        // The factory is static, so the host's creator is saved here and put back in the finally
        // block for the other tests.
        ContainerMvpPresenter.Creator hostCreator = ContainerMvpPresenter.Factory.creator;
        final ContainerMvpPresenter[] inner = new ContainerMvpPresenter[1];
        ContainerMvpPresenter.Factory.creator = () -> inner[0] = new ContainerMvpPresenter();
        try {
            ActivityController<LiveTemplateActivity> controller = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
            LiveTemplateActivity room = controller.get();
            // The presenter's root view is the parent of the week-star container, which shows the
            // activity handed its layout to the presenter.
            assertSame(room.findViewById(R.id.weekstar_grab_chest_container_layout__cengji).getParent(), inner[0].getRootView());

            Fragment page = new Fragment();
            room.getSupportFragmentManager().beginTransaction().add(page, "page").addToBackStack(null).commit();
            room.getSupportFragmentManager().executePendingTransactions();
            // The first back pops the page from the back stack and posts no pre-leave event; only
            // the second back posts one.
            room.onBackPressed();
            assertNull(room.getSupportFragmentManager().findFragmentByTag("page"));
            assertTrue(preLeaves.isEmpty());
            room.onBackPressed();
            assertEquals(1, preLeaves.size());

            controller.pause().stop().destroy();
            assertNull(inner[0].getRootView());
        } finally {
            ContainerMvpPresenter.Factory.creator = hostCreator;
        }
    }
}
