/*
 * Base fixture for the red-packet tests: before each test it logs in uid 7, sets the channel's
 * topSid to 55, registers the preset with three command words with the core, and builds a
 * LiveTemplateActivity; after each test it logs out. Every view helper reaches views through the
 * dialog of the fragment tagged "RedPacketController", so view, type, text and tap throw when no
 * screen is open. clickIcon and tap idle the main looper, so work posted by a click has run before
 * the caller asserts.
 */
package com.yy.mobile.ui.redpacket;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.redpacket.PreSetPacketInfo;
import com.yymobile.core.redpacket.RedPacketCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live room, user 7 in channel 55. */
public abstract class RedPacketRoom {
    protected LiveTemplateActivity room;
    protected RedPacketCoreImpl core;
    protected ChannelLinkCoreImpl channel;
    protected final PreSetPacketInfo preset = new PreSetPacketInfo();

    @Before
    public void startRoom() {
        LoginUtil.setUid(7);
        core = (RedPacketCoreImpl) ICoreManagerBase.getCore(IRedPackeCore.class);
        channel = (ChannelLinkCoreImpl) ICoreManagerBase.getChannelLinkCore();
        channel.getCurrentChannelInfo().topSid = 55;
        // The empty middle word is intentional: the anchor test expects only two word buttons from
        // these three entries.
        preset.words = new ArrayList<>(Arrays.asList("恭喜发财", "", "666"));
        core.setPreset(preset);
        // setup() takes the activity through create, start and resume, with the user already
        // logged in and the preset already registered.
        room = Robolectric.buildActivity(LiveTemplateActivity.class).setup().get();
    }

    @After
    public void logOut() {
        LoginUtil.setUid(0);
    }

    protected void clickIcon() {
        ((View) room.findViewById(R.id.iv_red_packet).getParent()).performClick();
        // Idling runs the work the click posted, so the screen (or toast, or dialog) exists when
        // clickIcon returns.
        ShadowLooper.idleMainLooper();
    }

    protected DialogFragment screen() {
        // Returns null when no screen is open, but a dismissed screen is still found until the
        // looper has run.
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("RedPacketController");
    }

    protected <T extends View> T view(int id) {
        // Throws a NullPointerException when no screen is open; the result is null when the id is
        // not in the dialog.
        return screen().getDialog().findViewById(id);
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Only an enabled view takes a tap. */
    protected void tap(int id) {
        View v = view(id);
        if (v.isEnabled()) {
            v.performClick();
        }
        // The looper is idled even when the tap was skipped, so toasts from earlier work still
        // appear.
        ShadowLooper.idleMainLooper();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The returned list grows as events arrive; the subscription is never disposed, so it keeps
     * collecting until the test ends.
     */
    protected static <T> List<T> hear(RxBus bus, Class<T> type) {
        List<T> heard = new ArrayList<>();
        bus.register(type).subscribe(heard::add);
        return heard;
    }

    /**
     * Depth-first search that returns the first match in pre-order, or null; a view that does not
     * match and is not a ViewGroup ends the loop at once.
     */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
