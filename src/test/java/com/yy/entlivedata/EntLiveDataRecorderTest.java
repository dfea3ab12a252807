/*
 * Checks the recorder's counts per key while started and its zero for unknown keys. It also checks
 * the measured duration under the test clock and how stopping and clearing affect the counts.
 */
package com.yy.entlivedata;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EntLiveDataRecorderTest {

    private final EntLiveDataRecorder recorder = EntLiveDataRecorder.getInstance();

    @Test
    public void countsPerKeyWhileStartedAndMeasuresDuration() {
        // getInstance returns one shared recorder, so state can carry between tests; each test
        // clears it first.
        recorder.stopAndClearRecord();
        recorder.startRecord();
        recorder.record("gift");
        recorder.record("gift");
        recorder.record("chat", "hello");
        assertEquals(2, recorder.getRecorder("gift"));
        assertEquals(1, recorder.getRecorder("chat"));
        assertEquals(0, recorder.getRecorder("none"));
        // Robolectric's SystemClock.sleep moves the test clock, so the duration is exactly 1500
        // ms.
        SystemClock.sleep(1500);
        assertEquals(1500, recorder.getRecordDuration());
    }

    @Test
    public void recordWhileStoppedClearsAndStopAndClearEmpties() {
        recorder.stopAndClearRecord();
        recorder.startRecord();
        recorder.record("gift");
        recorder.stopRecord();
        assertEquals(1, recorder.getRecorder("gift"));
        // A record while stopped drops the key's count to 0 instead of adding to it.
        recorder.record("gift");
        assertEquals(0, recorder.getRecorder("gift"));

        recorder.startRecord();
        recorder.record("gift");
        recorder.stopAndClearRecord();
        assertEquals(0, recorder.getRecorder("gift"));
    }
}
