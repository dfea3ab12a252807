/*
 * Keeps separate host and guest lists of plugin view controllers, with one current controller per
 * side, guarded by an integer key. renderPlugin makes the first controller whose plugin id matches
 * the current one for its side, and clearPluginController removes by id. Only a reset carrying the
 * stored key wipes both lists and both current controllers. While the key is 0, renderPlugin
 * always returns false.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.ui.plugins.BasePluginViewController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 插件渲染：主播端（host）与观众端的插件视图控制器，以及各自当前使用的那个。
 * 由 init(key) 的组件持有，reset(key) 时清空。
 */
public class PluginRenderApiImpl implements IPluginRenderApi {

    private final List<BasePluginViewController> mHostControllers = new ArrayList<>();
    private final List<BasePluginViewController> mGuestControllers = new ArrayList<>();
    private BasePluginViewController mHostCurrent;
    private BasePluginViewController mGuestCurrent;
    private int mRenderKey;

    /**
     * Overwrites any earlier key without clearing the lists, so a later init takes over the right
     * to reset.
     */
    public void init(int key) {
        mRenderKey = key;
    }

    /**
     * No duplicate check; with two controllers of one id, renderPlugin picks the one added first.
     */
    public void addPluginController(boolean isHost, BasePluginViewController controller) {
        controllers(isHost).add(controller);
    }

    public BasePluginViewController getCurrentUsingController(boolean isHost) {
        return isHost ? mHostCurrent : mGuestCurrent;
    }

    @Override
    public boolean renderPlugin(String pluginId, boolean isHost) {
        if (mRenderKey == 0) {
            return false;
        }
        for (BasePluginViewController controller : controllers(isHost)) {
            // A miss returns false and leaves the current controller as it was.
            if (controller.getPluginId().equals(pluginId)) {
                setCurrent(isHost, controller);
                return true;
            }
        }
        return false;
    }

    public void clearPluginController(String pluginId, boolean isHost) {
        // Removing through the iterator drops every matching entry in one pass; the current one is
        // cleared even if it had already left the list.
        for (Iterator<BasePluginViewController> it = controllers(isHost).iterator(); it.hasNext(); ) {
            if (it.next().getPluginId().equals(pluginId)) {
                it.remove();
            }
        }
        BasePluginViewController current = getCurrentUsingController(isHost);
        if (current != null && current.getPluginId().equals(pluginId)) {
            setCurrent(isHost, null);
        }
    }

    /** Only the component that holds the key releases the render state. */
    public void reset(int key) {
        // For example, after init(5), reset(3) changes nothing, while reset(5) clears everything
        // and sets the key back to 0.
        if (key != mRenderKey) {
            return;
        }
        mRenderKey = 0;
        mHostControllers.clear();
        mGuestControllers.clear();
        mHostCurrent = null;
        mGuestCurrent = null;
    }

    private List<BasePluginViewController> controllers(boolean isHost) {
        return isHost ? mHostControllers : mGuestControllers;
    }

    private void setCurrent(boolean isHost, BasePluginViewController controller) {
        if (isHost) {
            mHostCurrent = controller;
        } else {
            mGuestCurrent = controller;
        }
    }
}
