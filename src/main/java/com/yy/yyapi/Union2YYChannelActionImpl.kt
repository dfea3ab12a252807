/*
 * Implements Union2YYChannelAction as a singleton object. A JSON channel list is parsed and passed
 * to the slip-channel core. A foreground LiveTemplateActivity counts as being in a channel, and
 * leaving finishes that activity on the main thread.
 */
package com.yy.yyapi

import android.content.Context
import android.os.Looper
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.unionyy.mobile.spdt.Spdt
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.ISlipChannelCore

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.LazyThreadSafetyMode

object Union2YYChannelActionImpl : Union2YYChannelAction {

    private val jsonParser: Gson by lazy(LazyThreadSafetyMode.NONE) { Gson() }

    override fun setChannelList(channelList: String?) {
        MLog.info("MI2YYChannelActionImpl", "setChannelList: channelList = $channelList")
        // A null or empty string gives an empty list, so the core still receives a SlipParam.
        val list: List<SlipChannelInfo> = if (TextUtils.isEmpty(channelList)) {
            listOf()
        } else {
            jsonParser.fromJson<List<SlipChannelInfo>>(
                    channelList,
                    object : TypeToken<List<SlipChannelInfo>>() {}.type
            )
        }
        Spdt.of(ISlipChannelCore::class.java).setSlipParam(SlipParam(list))
    }

    override fun isInChannel(): Boolean {
        // This returns false when there is no current activity or when it is of another type.
        return YYActivityManager.INSTANCE?.currentActivity is LiveTemplateActivity
    }

    override fun getChannelActivity(): Context? {
        return YYActivityManager.INSTANCE.currentActivity as? LiveTemplateActivity
    }

    override fun leaveChannel() {
        val leaveChannelInMainThread = {
            (YYActivityManager.INSTANCE.currentActivity as? LiveTemplateActivity)?.finish()
        }
        // On the main thread the finish runs at once. Otherwise it is posted, and the current
        // activity is read only when the posted task runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            leaveChannelInMainThread()
        } else {
            AndroidSchedulers.mainThread().scheduleDirect { leaveChannelInMainThread() }
        }
    }

}
