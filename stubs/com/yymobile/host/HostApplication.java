// Stand-in for the host app that loads the plugin: sets the app context, registers the host
// cores' stand-ins and keeps the activity in front.
package com.yymobile.host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.unionyy.mobile.spdt.Spdt;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApiImpl;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveCoreImpl;
import com.yymobile.core.slipchannel.ISlipChannelCore;
import com.yymobile.core.slipchannel.SlipChannelCoreImpl;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCoreImpl;
import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yymobile.core.privatechat.PrivateChatCoreImpl;
import com.yymobile.core.publicchat.PublicChatBroadcastCoreImpl;
import com.yymobile.core.statistic.DataReportCoreImpl;
import com.yymobile.core.statistic.IDataReportCore;

public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BasicConfig.getInstance().setAppContext(this);
        EventBinder.unBindAll();
        ICoreManagerBase.registerCore(IChannelLinkCore.class, new ChannelLinkCoreImpl());
        ICoreManagerBase.registerCore(IMobileLiveCore.class, new MobileLiveCoreImpl());
        ICoreManagerBase.registerCore(IUserCore.class, new UserCoreImpl());
        Spdt.register(ISlipChannelCore.class, new SlipChannelCoreImpl());
        CoreApiManager.getInstance().registerApi(BaseFragmentApi.class, new BaseFragmentApiImpl());
        ICoreManagerBase.registerCore(IChatEmotionCore.class, new ChatEmotionCoreImpl());
        ICoreManagerBase.registerCore(IPublicChatBroadcastCore.class, new PublicChatBroadcastCoreImpl());
        ICoreManagerBase.registerCore(IPrivateChatCore.class, new PrivateChatCoreImpl());
        Spdt.register(IDataReportCore.class, new DataReportCoreImpl());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                YYActivityManager.INSTANCE.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                YYActivityManager.INSTANCE.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (YYActivityManager.INSTANCE.getCurrentActivity() == activity) {
                    YYActivityManager.INSTANCE.setCurrentActivity(null);
                }
            }
        });
    }
}
