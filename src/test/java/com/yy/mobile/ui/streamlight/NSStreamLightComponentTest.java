/*
 * Tests the stream-light component's two lanes in portrait and landscape, and the controller cache
 * in StreamLightFactory. Lane checks read the LayoutParams of the first two children of the
 * component's root and compare them with dp sizes computed from the activity's density.
 */
package com.yy.mobile.ui.streamlight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.topbc.IPublicChatTopBCCore;
import com.yymobile.core.topbc.PublicChatTopBCCoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NSStreamLightComponentTest {

    /**
     * Set inside the layout test before dp() is first used; the factory test does not need it.
     */
    private float density;

    /**
     * The lane's parent must be a RelativeLayout for this cast to work.
     */
    private static RelativeLayout.LayoutParams lane(NSStreamLightComponent component, int index) {
        View lane = ((ViewGroup) component.getView()).getChildAt(index);
        return (RelativeLayout.LayoutParams) lane.getLayoutParams();
    }

    /**
     * Truncates like an int cast; at density 1.5, dp(35) gives 52.
     */
    private int dp(int dp) {
        return (int) (dp * density);
    }

    @Test
    public void lanesFollowTheProxyAndFreeGiftStreamLightsOpen() {
        ((PublicChatTopBCCoreImpl) ICoreManagerBase.getCore(IPublicChatTopBCCore.class)).setBCShown(true);
        LiveTemplateActivity room = Robolectric.buildActivity(LiveTemplateActivity.class).setup().get();
        density = room.getResources().getDisplayMetrics().density;
        NSStreamLightComponent component = (NSStreamLightComponent) room.getSupportFragmentManager().findFragmentByTag(NSStreamLightComponent.TAG);
        assertTrue(((GiftCoreImpl) ICoreManagerBase.getCore(IGiftCore.class)).isFreeGiftStreamlightOpen());
        // portrait: top panel, 35dp down, reversed order
        assertEquals(RelativeLayout.TRUE, lane(component, 1).getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(dp(35), lane(component, 1).topMargin);
        assertEquals(dp(35 + 44), lane(component, 0).topMargin);

        component.onOrientationChanged(true);
        // Landscape: lane 1 sits on the bottom edge, lane 0 is 44dp above it, and its portrait top
        // margin is cleared.
        assertEquals(RelativeLayout.TRUE, lane(component, 1).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0, lane(component, 1).bottomMargin);
        assertEquals(dp(44), lane(component, 0).bottomMargin);
        assertEquals(0, lane(component, 0).topMargin);

        component.onOrientationChanged(false);
        assertEquals(dp(35), lane(component, 1).topMargin);
    }

    @Test
    public void factoryKeepsOneControllerPerEnvAndRemovesByIdentity() {
        // Env 0 gives a gift controller, env 1 a record controller, and any other env null;
        // repeated calls for env 0 return the same instance.
        StreamLightController gift = StreamLightFactory.createStreamLightController(0, null);
        StreamLightController record = StreamLightFactory.createStreamLightController(1, null);
        assertTrue(gift instanceof GiftComponentController);
        assertTrue(record instanceof RecordStreamController);
        assertSame(gift, StreamLightFactory.createStreamLightController(0, null));
        assertNull(StreamLightFactory.createStreamLightController(2, null));

        // Removing a different controller of the same type leaves the cached one in place; only
        // removing that exact instance makes the next call create a new one.
        StreamLightFactory.removeStreamLightController(new GiftComponentController(null));
        assertSame(gift, StreamLightFactory.createStreamLightController(0, null));
        StreamLightFactory.removeStreamLightController(gift);
        assertNotSame(gift, StreamLightFactory.createStreamLightController(0, null));
        // Clears the static cache so later tests start empty.
        StreamLightFactory.mControllers.clear();
    }
}
