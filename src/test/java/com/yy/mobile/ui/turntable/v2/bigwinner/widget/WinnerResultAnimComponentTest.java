/*
 * Robolectric tests for WinnerResultAnimComponent, which plays an SVGA result animation with the
 * winner's name, score and gift counts filled in. Setup adds the component to a live room, writes
 * a minimal SVGA archive into the cache directory and points the turntable core at it. It also
 * loads both winner and watch results into the big-winner core. Each test calls play, which runs
 * playResultAnim with two counting callbacks, then reads the dynamic texts and images bound to the
 * drawable.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResult;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.turntable.BigWinnerCoreImpl;
import com.yymobile.core.turntable.ChannelTurntableCoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WinnerResultAnimComponentTest {

    /**
     * The cores come from the shared core registry and are cast to their implementations so the
     * tests can feed them results and the turntable path directly.
     */
    private final ChannelTurntableCoreImpl turntable = (ChannelTurntableCoreImpl) ICoreManagerBase.getCore(IChannelTurntableCore.class);
    private final BigWinnerCoreImpl bigWinner = (BigWinnerCoreImpl) ICoreManagerBase.getCore(IBigWinnerCore.class);
    private FragmentActivity room;
    private WinnerResultAnimComponent component;
    /**
     * Counters bumped by the start and finish callbacks passed to playResultAnim; the tests assert
     * how many times each ran.
     */
    private int started;
    private int finished;

    @Before
    public void addToTheLiveRoom() throws Exception {
        room = Robolectric.buildActivity(LiveTemplateActivity.class).setup().get();
        component = WinnerResultAnimComponent.newInstance();
        // commitNow attaches the fragment synchronously, so getView is non-null as soon as setup
        // returns.
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        File dir = room.getCacheDir();
        // SVGA 1.x: 40 frames at 20 fps, 2 s
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "bigWinnerGold.svga")))) {
            // The archive holds only a movie.spec entry, which is enough for the player to parse
            // frame count and rate; enterTurnTable gets this directory as the place to look for
            // the file.
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write("{\"movie\":{\"fps\":20,\"frames\":40}}".getBytes("UTF-8"));
        }
        turntable.enterTurnTable(dir.getPath());
        // Two winner entries and five gift pairs; the asserts below read the name from the second
        // entry and the gift counts from the pairs in list order.
        bigWinner.setWinnerResults(new BigWinnerResults(2, Arrays.asList(new BigWinnerResult("first", null),
                new BigWinnerResult("TheWinnerWithALongName", "")), 123456L, Arrays.asList(Pair.create("31", "5"),
                Pair.create("32", "6"), Pair.create("33", "7"), Pair.create("34", "8"), Pair.create("35", "9"))));
        bigWinner.setWatchResults(new BigWinnerResults(1, Arrays.asList(new BigWinnerResult("Watched", "")), 42L,
                Arrays.asList(Pair.create("31", "1"))));
    }

    private SVGAImageView svga() {
        return component.getView().findViewById(R.id.bigwinner_result_svga);
    }

    private SVGADynamicEntity play() {
        component.playResultAnim(() -> started++, () -> finished++);
        // Running the main looper lets the posted decode and start finish; a missing drawable
        // means nothing was played, so null is returned.
        ShadowLooper.idleMainLooper();
        return svga().getDrawable() == null ? null : ((SVGADrawable) svga().getDrawable()).getDynamicItem();
    }

    @Test
    public void playsTheWinnerResultsAndReportsStartAndEnd() {
        SVGADynamicEntity entity = play();
        Map<String, String> texts = entity.getDynamicText();
        assertEquals(1, started);
        assertEquals(0, finished);
        // The long name is cut to its first 11 characters, "TheWinnerWi".
        assertEquals("TheWinnerWi", texts.get("nicheng"));
        // 123456 is shown in units of ten thousand with one decimal: 123456 / 10000 = 12.3456,
        // shown as 12.3.
        assertEquals("12.3万", texts.get("liwujifen"));
        assertEquals(" 5", texts.get("liwu_shuliang_01"));
        assertEquals(" 8", texts.get("liwu_shuliang_04"));
        assertNotNull(entity.getDynamicImage().get("win"));
        assertNotNull(entity.getDynamicImage().get("liwu_icon_04"));

        // Advancing the clock past the spec's run time lets the animation end and fire the finish
        // callback exactly once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, finished);
    }

    @Test
    public void watchModeUsesTheWatchResultsAndStopEndsIt() {
        component.watchMode(true);
        Map<String, String> texts = play().getDynamicText();
        assertEquals("Watched", texts.get("nicheng"));
        assertEquals("42", texts.get("liwujifen"));
        assertEquals(" 1", texts.get("liwu_shuliang_01"));
        // The watch results carry one gift pair, so only the first count slot is filled and the
        // second has no text.
        assertNull(texts.get("liwu_shuliang_02"));

        component.stopResultAnim();
        assertEquals(1, finished);
        assertFalse(svga().isAnimating());
    }

    @Test
    public void withoutTheFileOnlyTheFinishedRunnableRunsAndPositionPlacesIt() {
        // The files directory holds no SVGA file, so nothing plays: the start callback never runs,
        // but finish still runs once.
        turntable.enterTurnTable(room.getFilesDir().getPath());
        assertNull(play());
        assertEquals(0, started);
        assertEquals(1, finished);
        // The first argument becomes the view's width and the fourth its y position.
        component.setPlayPostion(200, 120, 10, 30);
        assertEquals(200, svga().getLayoutParams().width);
        assertEquals(30f, svga().getY(), 0f);
    }
}
