/*
 * Limits how often the encouragement gift is offered, using three persisted values: a skip
 * counter, the time of the third skip and a day count. onGiftNotSend counts skips up to 3 and
 * onGiftSend clears the counter. isLimitShowEncourage reports whether the limit is active and
 * clears the counter once the limit has lapsed.
 */
package com.yy.mobile.ui.profile.encouragegift

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import java.util.Date

object LimitEncourageManager {
    private const val LIMIT_TIMES_KEY = "encourage_gift_not_send_times"
    private const val LAST_NOT_SEND_TIME_STAMP_KEY = "last_not_send_time_stamp"
    private const val LIMIT_DAYS_KEY = "encourage_gift_limit_day"

    /**
     * 连续 3 次未发送后限制展示的天数，最少 1 天
     */
    var limitDays: Int
        get() {
            val limit = CommonPref.instance().getInt(LIMIT_DAYS_KEY, 1)
            MLog.info("LimitEncourageManager", "get limitDays = $limit")
            return limit
        }
        set(value) {
            MLog.info("LimitEncourageManager", "set limitDays = $value")
            // Zero and negative values are written as 1.
            CommonPref.instance().putInt(LIMIT_DAYS_KEY, if (value > 1) value else 1
            )
        }

    fun onGiftNotSend() {
        var notSendTimes = CommonPref.instance().getInt(LIMIT_TIMES_KEY, 0)
        MLog.info("LimitEncourageManager", "notSendTimes = $notSendTimes")
        // The counter stops at 3, so only the skip that reaches 3 writes the timestamp.
        if (notSendTimes < 3) {
            notSendTimes++
            CommonPref.instance().putInt(LIMIT_TIMES_KEY, notSendTimes)
            if (notSendTimes == 3) {
                MLog.info("LimitEncourageManager", "3 times not click")
                CommonPref.instance().putLong(LAST_NOT_SEND_TIME_STAMP_KEY, System.currentTimeMillis())
            }
        }
    }

    fun onGiftSend() {
        CommonPref.instance().putInt(LIMIT_TIMES_KEY, 0)
    }

    fun isLimitShowEncourage(): Boolean {
        // 加limitDays天后0点前都算在今天里面
        val notSendTimes = CommonPref.instance().getInt(LIMIT_TIMES_KEY)
        val lastNotSendTimeStamp = CommonPref.instance().getLong(LAST_NOT_SEND_TIME_STAMP_KEY)
        // Adds limitDays days, then moves to local midnight of that day. A third skip at 15:00 on
        // day D with limitDays 2 gives 00:00 of D+2.
        val notLimitNaturalDay = Date(lastNotSendTimeStamp + limitDays * 24L * 60 * 60 * 1000)
        notLimitNaturalDay.hours = 0
        notLimitNaturalDay.minutes = 0
        notLimitNaturalDay.seconds = 0

        // After the cutoff the counter is cleared so a new cycle can start. The return below still
        // reads the old count, but it is false then because the cutoff is not after now.
        if (notSendTimes >= 3 && notLimitNaturalDay.before(Date(System.currentTimeMillis()))) {
            CommonPref.instance().putInt(LIMIT_TIMES_KEY, 0)
        }
        return notSendTimes >= 3 && notLimitNaturalDay.after(Date(System.currentTimeMillis()))
    }
}
