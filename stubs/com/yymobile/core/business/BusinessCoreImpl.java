// Stand-in for the host's shelf core: the server's goods are those it is given; a shelves request
// fills the cache and answers on the plugin bus; a recommend or cancel succeeds unless the anchor
// operated less than the minimum interval ago; a recommendation ends after its time.
package com.yymobile.core.business;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onTimerEnd_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessCoreImpl implements IBusinessCore {

    private final List<BusinessGoodsInfo> mServerGoods = new ArrayList<>();
    private final HashMap<String, BusinessGoodsInfo> mCache = new HashMap<>();
    private final Map<String, Runnable> mTimers = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mMinIntervalMillis = 3000;
    private long mRecommendSeconds = 60;
    private long mLastOperateTime = Long.MIN_VALUE / 2;

    public void addServerGoods(BusinessGoodsInfo info) {
        mServerGoods.add(info);
    }

    public void setMinIntervalMillis(long millis) {
        mMinIntervalMillis = millis;
    }

    public void setRecommendSeconds(long seconds) {
        mRecommendSeconds = seconds;
    }

    private static String key(int mallType, String pid) {
        return mallType + "_" + pid;
    }

    @Override
    public int getGoodsCacheInfosCount() {
        return mCache.size();
    }

    @Override
    public HashMap<String, BusinessGoodsInfo> getGoodsCacheInfos() {
        return mCache;
    }

    @Override
    public void requestShelvesList(long uid, int type) {
        for (BusinessGoodsInfo info : mServerGoods) {
            mCache.put(key(info.mallType, info.pid), info);
        }
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveShelvesList_EventArgs(
                new ArrayList<>(mServerGoods), mServerGoods.size()));
    }

    @Override
    public void anchorSubscribe(long uid, String pid, int mallType, int status) {
        long now = SystemClock.elapsedRealtime();
        int code = 2;
        if (now - mLastOperateTime >= mMinIntervalMillis) {
            mLastOperateTime = now;
            code = 1;
        }
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs(
                code, status, mallType, pid, status == 1 ? mRecommendSeconds : 0));
    }

    @Override
    public BusinessGoodsInfo queryLiveRoomGoodsByCache(int mallType, String pid) {
        return mCache.get(key(mallType, pid));
    }

    @Override
    public void updateTimer(final int mallType, final String pid, long leftSeconds) {
        final String key = key(mallType, pid);
        Runnable old = mTimers.remove(key);
        if (old != null) {
            mHandler.removeCallbacks(old);
        }
        Runnable end = new Runnable() {
            @Override
            public void run() {
                mTimers.remove(key);
                BusinessGoodsInfo info = mCache.get(key);
                if (info != null) {
                    info.isRecommending = false;
                }
                PluginBus.INSTANCE.get().post(new IBusinessClient_onTimerEnd_EventArgs(mallType, pid));
            }
        };
        mTimers.put(key, end);
        mHandler.postDelayed(end, leftSeconds * 1000);
    }
}
