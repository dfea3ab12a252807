/*
 * Checks that BasePluginsComponent, added as a fragment to a room activity, passes lifecycle and
 * orientation changes to the plugin controller that PluginRenderApiImpl is rendering on the
 * component's own side (host or guest). On destroy or removal it clears that side. Each test first
 * adds a component, then registers controllers with the API under a side. After that, renderPlugin
 * with the controller's id string picks the current controller for that side.
 */
package com.yy.mobile.ui.plugins;

import android.widget.FrameLayout;

import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.PluginRenderApiImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BasePluginsComponentTest {

    private ActivityController<LiveTemplateActivity> room;
    private FrameLayout container;
    private PluginRenderApiImpl api;

    private BasePluginsComponent addComponent(boolean isHost) {
        BasePluginsComponent component = new BasePluginsComponent();
        component.isHost = isHost;
        // commitNow attaches the fragment synchronously, so initController runs on an added
        // component; the tag includes isHost, so a host and a guest component can coexist.
        room.get().getSupportFragmentManager().beginTransaction().add(component, "plugins" + isHost).commitNow();
        component.initController(container, null);
        return component;
    }

    private BasePluginViewController addController(int pluginId, boolean isHost) {
        BasePluginViewController controller = new BasePluginViewController(pluginId);
        // The controller is attached and initialised into the shared container before it is
        // registered with the API under its side.
        controller.attach(room.get());
        controller.init(room.get(), container, null);
        api.addPluginController(isHost, controller);
        return controller;
    }

    @Before
    public void openRoom() {
        room = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        container = new FrameLayout(room.get());
        api = (PluginRenderApiImpl) CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
    }

    @Test
    public void lifecycleReachesTheCurrentControllerAndDestroyResets() {
        BasePluginsComponent component = addComponent(false);
        BasePluginViewController controller = addController(7, false);
        assertTrue(api.renderPlugin("7", false));
        assertSame(controller, api.getCurrentUsingController(false));

        // Pausing and then resuming checks that the resume reaches the current controller.
        room.pause().resume();
        assertTrue(controller.isResumed());
        component.onOrientationChanged(true);
        assertTrue(controller.isLandscape());
        room.pause();
        assertFalse(controller.isResumed());

        // Destroying the activity tears down the component: the controller loses its view, the
        // container empties, and the guest side has no current controller. Id "7" can no longer be
        // rendered, so its registration is gone too.
        room.stop().destroy();
        assertNull(controller.getView());
        assertEquals(0, container.getChildCount());
        assertNull(api.getCurrentUsingController(false));
        assertFalse(api.renderPlugin("7", false));
    }

    @Test
    public void onlyTheSideOfTheComponentIsDrivenAndAStaleKeyResetsNothing() {
        BasePluginsComponent guestComponent = addComponent(false);
        BasePluginViewController guest = addController(7, false);
        api.renderPlugin("7", false);
        BasePluginsComponent hostComponent = addComponent(true);
        BasePluginViewController host = addController(8, true);
        // Ids are kept per side: "7" was registered as guest, so the host side cannot render it.
        assertFalse(api.renderPlugin("7", true));
        assertTrue(api.renderPlugin("8", true));

        // The host component's orientation change reaches only the host-side controller.
        hostComponent.onOrientationChanged(true);
        assertTrue(host.isLandscape());
        assertFalse(guest.isLandscape());

        // Removing the guest component resets only the guest side; the host controller stays
        // current and can still be rendered.
        room.get().getSupportFragmentManager().beginTransaction().remove(guestComponent).commitNow();
        assertNull(guest.getView());
        assertNull(api.getCurrentUsingController(false));
        assertSame(host, api.getCurrentUsingController(true));
        assertTrue(api.renderPlugin("8", true));
    }
}
