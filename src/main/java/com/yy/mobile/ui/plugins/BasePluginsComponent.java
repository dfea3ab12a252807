/*
 * Creates plugin view controllers for a component and forwards the component's lifecycle to them
 * through the plugin render API. initController builds each listed controller class through its
 * int constructor, attaches and initializes it, then registers it with the API as host or
 * non-host. Pause, resume, destroy and orientation changes become action codes 0 to 3, which are
 * applied to whichever controller the API reports as currently in use for the isHost role. On
 * destroy, the render state that init keyed by this instance's hashCode is reset.
 */
package com.yy.mobile.ui.plugins;

import android.os.Bundle;
import android.view.ViewGroup;

import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.PluginRenderApiImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasePluginsComponent extends Component {
    /**
     * Plugin view controller classes instantiated by {@link #initController}.
     */
    protected static final List<Class<? extends BasePluginViewController>> CONTROLLER_CLASSES = Arrays.asList();

    /**
     * This holds the controllers created by this instance; the lifecycle actions go through the
     * API's current controller instead.
     */
    protected List<BasePluginViewController> mControllers = new ArrayList<>();
    protected String pluginId;
    protected boolean isHost;

    protected void initController(ViewGroup container, Bundle savedInstanceState) {
        PluginRenderApiImpl pluginRenderApi = (PluginRenderApiImpl) CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
        if (pluginRenderApi != null) {
            // The hashCode key here is the same one resetPluginRender passes to reset in
            // onDestroy.
            pluginRenderApi.init(hashCode());
            for (Class<? extends BasePluginViewController> cls : CONTROLLER_CLASSES) {
                BasePluginViewController controller = null;
                try {
                    // Each class needs a public constructor taking an int, and it is called with
                    // 1. A class that fails to construct is logged and skipped.
                    controller = cls.getConstructor(int.class).newInstance(1);
                } catch (Exception e) {
                    MLog.error("BasePluginsComponent", "Create plugin view controller error", e);
                }

                if (controller != null) {
                    // The controller is attached to the activity and initialized with the
                    // container before it is stored and registered.
                    controller.attach(getActivity());
                    controller.init(getActivity(), container, savedInstanceState);
                    mControllers.add(controller);
                    pluginRenderApi.addPluginController(isHost, controller);
                }
            }
        }
    }

    protected void onControllerAction(int action, boolean isOrientationLandscape) {
        PluginRenderApiImpl api = (PluginRenderApiImpl) CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
        if (api == null) {
            MLog.error("BasePluginsComponent", "onControllerAction return, api is null");
            return;
        }
        // Only one controller is acted on: the one the API returns for the isHost role. With none
        // in use, the action is dropped.
        BasePluginViewController controller = api.getCurrentUsingController(isHost);
        if (controller == null) {
            return;
        }
        switch (action) {
            case 0:
                controller.onPause();
                break;
            case 1:
                controller.onResume();
                break;
            case 2:
                // After destroy, the controller's registration is removed from the API under its
                // plugin id and role.
                controller.onDestroy();
                if (api != null) {
                    api.clearPluginController(controller.getPluginId(), isHost);
                }
                break;
            case 3:
                controller.orientationChanged(isOrientationLandscape);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onControllerAction(0, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        onControllerAction(1, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onControllerAction(2, false);
        // The reset runs after the destroy action, so the current controller is still found before
        // the render state is cleared.
        resetPluginRender();
    }

    private void resetPluginRender() {
        PluginRenderApiImpl api = (PluginRenderApiImpl) CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
        if (api != null) {
            api.reset(hashCode());
        }
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        onControllerAction(3, landscape);
    }
}
