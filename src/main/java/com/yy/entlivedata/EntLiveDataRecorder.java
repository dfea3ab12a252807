/*
 * Process-wide singleton that, between startRecord and stopRecord, collects objects under string
 * keys and lets callers count entries per key. It also measures uptime elapsed since the last
 * start. A record call made while stopped empties the map, so counts reset.
 */
package com.yy.entlivedata;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntLiveDataRecorder {

    private static final EntLiveDataRecorder INSTANCE = new EntLiveDataRecorder();
    private Map<String, List<Object>> mRecords = new HashMap<>();
    private boolean mIsStarted;
    private long mStarteTime;

    public static EntLiveDataRecorder getInstance() {
        return INSTANCE;
    }

    public void startRecord() {
        mIsStarted = true;
        mStarteTime = SystemClock.uptimeMillis();
    }

    public void stopRecord() {
        mIsStarted = false;
    }

    public long getRecordDuration(){
        // With no start since stopAndClearRecord, mStarteTime is 0, so this returns the whole
        // uptime.
        return SystemClock.uptimeMillis() -mStarteTime;
    }

    public void stopAndClearRecord() {
        stopRecord();
        mRecords.clear();
        mStarteTime = 0;
    }

    public void record(@NonNull String key) {
        // A fresh Object only marks one occurrence, so getRecorder counts calls per key.
        record(key,new Object());
    }

    public void record(@NonNull String key, @NonNull Object recorddata) {
        if (mIsStarted) {
            // The first record for a key creates a one-element list and later ones append, so two
            // record("a") calls give getRecorder("a") == 2.
            if (mRecords.containsKey(key)) {
                List<Object> records = mRecords.get(key);
                records.add(recorddata);
            } else {
                List<Object> records = new ArrayList<>();
                records.add(recorddata);
                mRecords.put(key, records);
            }
            MLog.debug("EntLiveDataMgr","entlivedata record :"+recorddata.toString());
        } else {
            // Records made while stopped are dropped, along with any left over
            if (!mRecords.isEmpty()) {
                mRecords.clear();
            }
        }
    }

    public int getRecorder(@NonNull String key){
        // An unknown key yields 0.
        int ret = 0;
        if (mRecords.containsKey(key)){
            ret = mRecords.get(key).size();
        }
        return ret;
    }

}
