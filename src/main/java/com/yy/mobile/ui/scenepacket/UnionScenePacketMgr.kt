/*
 * Tracks display quotas for union scene packets and runs two countdowns while in a channel. Each
 * countdown starts only when the channel state is In_Channel, ticks on an io-scheduler interval
 * observed on the main thread, and only logs. A running flag guards each one, and reset or
 * onDestroy clears the flags. Quotas live in CommonPref under keys built from type, uid, top sid
 * and the date captured at construction. Each type gets two displays per day and one per channel;
 * canShowTips checks type 1, canAutoShowDialog checks type 2, and recordUserStateTimesLimit counts
 * a display.
 */
package com.yy.mobile.ui.scenepacket

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class UnionScenePacketMgr{
    companion object{
        /**
         * Created on first access under a lock and shared afterwards.
         */
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            UnionScenePacketMgr()
        }
    }

    /**
     * Each flag stays true after its countdown completes and is cleared only by reset or
     * onDestroy. Until then, further starts are ignored.
     */
    private var mInChannleCerificationRunning = false
    private var mIntervalCountDownRunning = false
    private var mIntervalCompositeDisposable = CompositeDisposable()
    private var mIntervalCerificationDisposable = CompositeDisposable()

    /**
     * Formatted once per instance, so the quota keys and the new-device check keep using the
     * construction day even after midnight.
     */
    private val currentDay = run {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val calendar = Calendar.getInstance()
        sdf.format(calendar.time)
    }

    private fun getSp(): CommonPref = CommonPref.instance()

    //是否新设备
    private val _isNewDevice = isNewDevice()


    /**
     * Runs once during construction through _isNewDevice and reads currentDay, which is declared
     * above and so is already set. An empty install day, or one equal to today, counts as a new
     * device.
     */
    private fun isNewDevice(): Boolean {
        val installDay = getSp().getString("OP_INSTALL_DAY", "")
        MLog.info("UnionScenePacketMgr", "installDay = $installDay")
        return installDay.isEmpty() || installDay == currentDay
    }

    fun onDestroy() {
        mIntervalCompositeDisposable.clear()
        mIntervalCountDownRunning = false
        mIntervalCerificationDisposable.clear()
        mInChannleCerificationRunning = false
    }

    /**
     * Same steps as onDestroy, so both countdowns can be started again.
     */
    fun reset(){
        mIntervalCompositeDisposable.clear()
        mIntervalCountDownRunning = false
        mIntervalCerificationDisposable.clear()
        mInChannleCerificationRunning = false
    }

    fun bannerCertificationInGiftUi(info: UnionScenePacketInfo): Boolean {
        // For example, actType 1, rechargeLotteryNum 0 and unlockIndex 0 give true. unlockIndex 1
        // or any nonzero lottery count gives false.
        return if (info.actType > 0 && info.rechargeLotteryNum == 0) {
            info.unlockIndex <= 0
        } else false
    }

    /**
     * 认证间隔倒计时，仅在频道内开启
     */
    fun cerificationIntervalTime(time: Long){
        if(mInChannleCerificationRunning){//倒计时已经开始，不重复开启
            return
        }

        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        if(channelLinkCore.channelState != ChannelState.In_Channel){
            return
        }

        // The flag is set before the time check, so a negative time starts no timer but still
        // blocks later calls until reset.
        mInChannleCerificationRunning = true
        mIntervalCerificationDisposable.clear()
        var intervalTime = time
        MLog.info("UnionScenePacketMgr", "cerificationIntervalTime: $time")
        if(intervalTime >= 0){
            // The interval emits 0 at once, then one value per second. Time 10 becomes 12
            // emissions, 0 through 11, finishing about 11 seconds in.
            intervalTime += 2
            mIntervalCerificationDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io()).take(intervalTime).observeOn(AndroidSchedulers.mainThread()).subscribe({
            }, { error ->
                MLog.error("UnionScenePacketMgr", "cerificationIntervalTime error: $error")
            }, {
                MLog.info("UnionScenePacketMgr", "cerificationIntervalTime complete, running = $mInChannleCerificationRunning")
            }))
        }
    }

    //120s 倒计时，仅在频道内开启
    fun intervalTime(){
        //正在开启倒计时，不重复开启
        if(mIntervalCountDownRunning){
            return
        }
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        if(channelLinkCore.channelState != ChannelState.In_Channel){
            return
        }
        mIntervalCountDownRunning = true
        mIntervalCompositeDisposable.clear()
        MLog.info("UnionScenePacketMgr", "intervalTime")
        var time = 120L
        // take(120) with zero initial delay emits 0 through 119 and completes about 119 seconds
        // after start.
        mIntervalCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io()).take(time).observeOn(AndroidSchedulers.mainThread()).subscribe({ second ->
            MLog.info("UnionScenePacketMgr", "intervalTime: $second, running = $mIntervalCountDownRunning")
        }, { error ->
            MLog.error("UnionScenePacketMgr", "intervalTime error: $error")
        }, {
            MLog.info("UnionScenePacketMgr", "intervalTime complete, running = $mIntervalCountDownRunning")
        }))
    }


    fun canShowTips(): Boolean {
        return userStateInDayTimesLimit(1)
    }

    fun canAutoShowDialog(): Boolean {
        return userStateInDayTimesLimit(2)
    }

    /**
     * 每天每个 type 显示2次，每个房间只能显示一次
     */
    private fun userStateInDayTimesLimit(type: Int): Boolean {
        val uid = LoginUtil.getUid()
        val channelInfo = ICoreManagerBase.getChannelLinkCore()
        val sid = channelInfo.currentChannelInfo.topSid
        // Absent keys read as 0. For type 1, one earlier display today in another channel gives
        // allTimes 1 and times 0, so the method returns true.
        val allTimes = getSp().getInt(String.format("%d_%d_${currentDay}_TimesInDayKey", type, uid), 0)
        val times = getSp().getInt(String.format("%d_%d_%d_${currentDay}_TimesInChannelKey", type, uid, sid), 0)
        MLog.info("UnionScenePacketMgr", "type = $type, allTimes = $allTimes, times = $times")
        //每天2次, 以及频道内的次数取小（每个房间限制一次）
        if (allTimes < 2 && times < 1) {
            return true
        }
        return false
    }

    fun recordUserStateTimesLimit(type: Int){
        val uid = LoginUtil.getUid()
        val channelInfo = ICoreManagerBase.getChannelLinkCore()
        val sid = channelInfo.currentChannelInfo.topSid
        val allTimes = getSp().getInt(String.format("%d_%d_${currentDay}_TimesInDayKey", type, uid), 0)
        val times = getSp().getInt(String.format("%d_%d_%d_${currentDay}_TimesInChannelKey", type, uid, sid), 0)
        // Uses the same keys and limits as userStateInDayTimesLimit. A call past either limit
        // writes nothing, so these counts never exceed 2 and 1.
        if (times < 1 && allTimes < 2){
            getSp().putInt(String.format("%d_%d_${currentDay}_TimesInDayKey", type, uid), allTimes + 1)
            getSp().putInt(String.format("%d_%d_%d_${currentDay}_TimesInChannelKey", type, uid, sid), times + 1)
        }
    }
}
