/*
 * Checks under Robolectric how Union2YYChannelActionImpl.INSTANCE passes a JSON channel list to
 * the slip-channel core and follows the live-room activity. The first test reads the parsed list
 * back from the SlipChannelCoreImpl that Spdt holds for ISlipChannelCore. The second test builds
 * LiveTemplateActivity screens and checks isInChannel and getChannelActivity. It also calls
 * leaveChannel from a worker thread and then from the test thread.
 */
package com.yy.yyapi;

import com.unionyy.mobile.spdt.Spdt;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.slipchannel.ISlipChannelCore;
import com.yymobile.core.slipchannel.SlipChannelCoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Union2YYChannelActionImplTest {

    private final Union2YYChannelActionImpl action = Union2YYChannelActionImpl.INSTANCE;

    @Test
    public void channelListGoesToTheSlipCore() {
        // Spdt.of throws IllegalStateException when nothing is registered for the interface. The
        // cast also needs the registered object to be a SlipChannelCoreImpl, since getSlipParam is
        // read from it.
        SlipChannelCoreImpl core = (SlipChannelCoreImpl) Spdt.of(ISlipChannelCore.class);
        action.setChannelList("[{\"sid\":1,\"ssid\":2},{\"sid\":3,\"ssid\":4}]");
        assertEquals(2, core.getSlipParam().getChannelList().size());
        // Index 1 is the second JSON object, so a sid of 3 also shows that the list keeps the JSON
        // order.
        assertEquals(3, core.getSlipParam().getChannelList().get(1).sid);
        // Null and empty input must both leave an empty list rather than a null one.
        action.setChannelList(null);
        assertTrue(core.getSlipParam().getChannelList().isEmpty());
        action.setChannelList("");
        assertTrue(core.getSlipParam().getChannelList().isEmpty());
    }

    @Test
    public void inChannelWhileTheLiveRoomIsInFrontAndLeaveFinishesIt() throws Exception {
        assertFalse(action.isInChannel());
        assertNull(action.getChannelActivity());
        ActivityController<LiveTemplateActivity> controller =
                Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        LiveTemplateActivity room = controller.get();
        assertTrue(action.isInChannel());
        assertSame(room, action.getChannelActivity());

        Thread other = new Thread(action::leaveChannel);
        other.start();
        other.join();
        // After join the worker thread has ended but the room is not finishing yet, so the finish
        // must be posted to the main looper. Idling that looper runs the posted task.
        assertFalse(room.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(room.isFinishing());

        LiveTemplateActivity second = Robolectric.buildActivity(LiveTemplateActivity.class).setup().get();
        // Called on the test's main thread, the same method finishes the second room at once,
        // without idling the looper.
        action.leaveChannel();
        assertTrue(second.isFinishing());
    }
}
