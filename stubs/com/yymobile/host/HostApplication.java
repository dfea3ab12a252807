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
import com.yymobile.core.business.BusinessCoreImpl;
import com.yymobile.core.business.IBusinessCore;
import com.yymobile.core.pay.IPayCore;
import com.yymobile.core.pay.PayCoreImpl;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.live.module.vote.core.VoteCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.gift.core.GiftUICoreImpl;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiImpl;
import com.yymobile.core.parentsmode.IParentsModeCore;
import com.yymobile.core.parentsmode.ParentsModeCoreImpl;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.redpacket.RedPacketCoreImpl;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.topbc.IPublicChatTopBCCore;
import com.yymobile.core.topbc.PublicChatTopBCCoreImpl;
import com.yymobile.core.comfessionwall.ConfessionWallCoreImpl;
import com.yymobile.core.comfessionwall.IConfessionWallCore;
import com.yymobile.core.channelofficialInfo.ChannelOfficialInfoCoreImpl;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginCenterCoreImpl;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yymobile.core.turntable.BigWinnerCoreImpl;
import com.yymobile.core.turntable.ChannelTurntableCoreImpl;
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
        ICoreManagerBase.registerCore(IBusinessCore.class, new BusinessCoreImpl());
        ICoreManagerBase.registerCore(IPayCore.class, new PayCoreImpl());
        ICoreManagerBase.registerCore(IVoteCore.class, new VoteCoreImpl());
        ICoreManagerBase.registerCore(IGiftUICore.class, new GiftUICoreImpl());
        ICoreManagerBase.registerCore(IBasicFunctionCore.class, new BasicFunctionCoreImpl());
        CoreApiManager.getInstance().registerApi(NavigationUtilApi.class, new NavigationUtilApiImpl());
        ICoreManagerBase.registerCore(IRedPackeCore.class, new RedPacketCoreImpl());
        ICoreManagerBase.registerCore(IParentsModeCore.class, new ParentsModeCoreImpl());
        ICoreManagerBase.registerCore(IHiidoStatisticCore.class, new HiidoStatisticCoreImpl());
        ICoreManagerBase.registerCore(IGiftCore.class, new GiftCoreImpl());
        ICoreManagerBase.registerCore(IPublicChatTopBCCore.class, new PublicChatTopBCCoreImpl());
        ICoreManagerBase.registerCore(IConfessionWallCore.class, new ConfessionWallCoreImpl());
        ICoreManagerBase.registerCore(IChannelOfficialInfoCore.class, new ChannelOfficialInfoCoreImpl());
        ICoreManagerBase.registerCore(IPluginCenterCore.class, new PluginCenterCoreImpl());
        ICoreManagerBase.registerCore(IChannelTurntableCore.class, new ChannelTurntableCoreImpl());
        ICoreManagerBase.registerCore(IBigWinnerCore.class, new BigWinnerCoreImpl());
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
