/*
 * Checks SmallVideoInfoChecker.checkInfo through its two callbacks: every success value is
 * collected in oks and every failure message in fails, so each test can assert the returned
 * boolean and also which callback fired and how often.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.util;

import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoInfoCheckerTest {

    /**
     * Both lists grow across calls within one test; JUnit builds a new instance for each test
     * method, so they start empty in every test.
     */
    private final List<Object> oks = new ArrayList<>();
    private final List<String> fails = new ArrayList<>();

    private boolean check(SmallVideoInfo info) {
        // Each lambda returns Unit.INSTANCE because the callbacks are Kotlin function types called
        // from Java.
        return SmallVideoInfoChecker.INSTANCE.checkInfo(info,
                v -> { oks.add(v); return Unit.INSTANCE; },
                m -> { fails.add(m); return Unit.INSTANCE; });
    }

    private static SmallVideoInfo info(String url, long uid) {
        SmallVideoInfo info = new SmallVideoInfo();
        info.resUrl = url;
        info.anchorUid = uid;
        return info;
    }

    @Test
    public void goodInfoPassesWithoutSnapshotOrDesc() {
        SmallVideoInfo info = info("http://localhost/v.mp4", 7);
        assertTrue(check(info));
        assertEquals(1, oks.size());
        assertTrue(fails.isEmpty());
    }

    @Test
    public void eachBadFieldFailsWithItsMessage() {
        assertFalse(check(null));
        // A whitespace-only url is refused like an empty one.
        assertFalse(check(info("  ", 7)));
        assertFalse(check(info("http://localhost/v.mp4", 0)));
        // Three failing calls give three messages in call order: null info, then blank url, then
        // uid 0.
        assertEquals(3, fails.size());
        assertEquals("视频信息为空", fails.get(0));
        assertEquals("视频播放地址为空", fails.get(1));
        assertEquals("视频作者uid非法", fails.get(2));
        assertTrue(oks.isEmpty());
    }
}
