/*
 * Tests PublicChatLiveModel, taking the instance the room activity created and feeding it channel
 * events over RxBus. Each test reads the lines the model shows, along with what
 * PublicChatBroadcastCoreImpl recorded: enter-text requests as string arrays and revenue messages
 * posted on PluginBus. The channel is set to top sid 1 and sub sid 2, and its extend map supplies
 * values read on join. Timing uses the main looper: an enter-text request appears after a 100 ms
 * idle, and enter messages are merged and shown after 1 second.
 */
package com.yy.mobile.ui.publicchat.model;

import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onReceiveChannelMessage_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.gift.message.ArGiftUpgradeMessage;
import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yy.mobile.ui.publicchat.handler.PublicChatSettingPref;
import com.yy.mobile.ui.sharebroadcast.ShareMessage;
import com.yy.mobile.ui.swivelChair.TurnChairMessage;
import com.yy.mobile.ui.turntable.info.TurnTableTurMessage;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.TaskMessage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveCoreImpl;
import com.yymobile.core.publicchat.PublicChatBroadcastCoreImpl;
import com.yymobile.core.truelove.TrueLoveMessage;
import com.yymobile.liveapi.plugincenter.PluginPublicMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublicChatLiveModelTest {

    private ActivityController<LiveTemplateActivity> controller;
    private PublicChatLiveModel model;
    private PublicChatBroadcastCoreImpl broadcast;
    private HashMap<String, String> extend;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        // Reads the activity's private model field, so the tests watch the same instance the
        // activity feeds.
        model = ReflectionHelpers.getField(controller.get(), "mPublicChatModel");
        broadcast = (PublicChatBroadcastCoreImpl) ICoreManagerBase.getCore(IPublicChatBroadcastCore.class);
        IChannelLinkCore link = ICoreManagerBase.getChannelLinkCore();
        link.getCurrentChannelInfo().topSid = 1;
        link.getCurrentChannelInfo().subSid = 2;
        extend = link.getExtendInfo();
    }

    @After
    public void tearDown() {
        // Leaving the channel before destroy resets per-channel state, so it does not carry into
        // the next test.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs());
        controller.destroy();
    }

    private static <T extends ChannelMessage> T msg(T msg, String nick, String text, String icon) {
        msg.nickname = nick;
        msg.text = text;
        msg.iconUrl = icon;
        return msg;
    }

    private static void receive(ChannelMessage... msgs) {
        for (ChannelMessage msg : msgs) {
            RxBus.getDefault().post(new IChannelLinkClient_onReceiveChannelMessage_EventArgs(msg));
        }
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void join() {
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(null));
        // The 100 ms idle lets the delayed enter-text request run.
        idle(100);
    }

    private static List<String> shown(PublicChatBaseModel model) {
        List<String> lines = new ArrayList<>();
        for (ChannelMessage msg : model.getMessages()) {
            // The spannable holds the rendered line, including any "nickname：" prefix.
            lines.add(msg.spannable.toString());
        }
        return lines;
    }

    @Test
    public void joiningShowsTheNoticeAndTheMergedEnterMessages() {
        broadcast.setNotice("本频道公告");
        broadcast.setLoginNickname("我");

        // The notice shows at once on join, but the enter-text request is only made after the 100
        // ms idle.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(null));
        assertEquals(Arrays.asList("本频道公告"), shown(model));
        assertTrue(broadcast.getEnterTextRequests().isEmpty());
        idle(100);
        // With an empty extend map, all three request values are null.
        assertEquals("[null, null, null]", Arrays.toString(broadcast.getEnterTextRequests().get(0)));

        // The enter message is held back: only the notice shows until 1 second passes. Then it is
        // merged with the own nickname into one line.
        receive(msg(new EnterChannelMessage(), "小李", "来了", ""));
        assertEquals(1, model.getMessages().size());
        idle(1000);
        assertEquals(Arrays.asList("本频道公告", "我、小李 进入了直播间"), shown(model));
    }

    @Test
    public void enterMessagesDropOrMergeAndOnlyHistoryTypeOneAsksForHistory() {
        // A second model built with (0, 2) receives none of the enter messages. The history
        // message stored for sid 1, sub sid 2 appears as the first line of the activity's model.
        PublicChatLiveModel filtered = new PublicChatLiveModel(0, 2);
        filtered.initModel(controller.get());
        ((ChatEmotionCoreImpl) ICoreManagerBase.getCore(IChatEmotionCore.class))
                .addHistoryMessage(1, 2, msg(new ChannelMessage(), "老王", "早 <3", ""));
        join();
        // The blank nickname is dropped, and 阿红 is dropped while approach display is off. That
        // leaves 阿明, 甲 and 乙, shown as the first two names plus the count 3.
        receive(msg(new EnterChannelMessage(), " ", "来了", ""), msg(new EnterChannelMessage(), "阿明", "来了", ""));
        PublicChatSettingPref.Companion.getInstance().setShowApproach(false);
        receive(msg(new EnterChannelMessage(), "阿红", "来了", ""));
        PublicChatSettingPref.Companion.getInstance().setShowApproach(true);
        receive(msg(new EnterChannelMessage(), "甲", "来了", ""), msg(new EnterChannelMessage(), "乙", "来了", ""));
        assertTrue(filtered.getMessages().isEmpty());
        idle(1000);
        assertEquals(Arrays.asList("老王：早 <3", "阿明、甲等3人 进入了直播间"), shown(model));
        filtered.deInitModel();
    }

    @Test
    public void revenueMessagesNeedAnIconAndShareAndFollowTheirSettings() {
        ChannelMessage follow = msg(new ChannelMessage(), "b", "关注了主播", "");
        follow.channelMessageType = ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE;
        PublicChatSettingPref pref = PublicChatSettingPref.Companion.getInstance();
        pref.setShowShare(false);
        pref.setShowFollow(false);
        List<String> posted = new ArrayList<>();
        // Each posted revenue message is recorded as "text=priority" until the subscription is
        // disposed.
        Disposable d = PluginBus.INSTANCE.get().register(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs.class)
                .subscribe(e -> posted.add(e.getMessage().text + "=" + e.getPriority()));
        // Messages with an empty icon are never posted. The turntable text with a channel link
        // gets PLANE_TURN_TABLE, while the one with a group link is not posted. The true-love
        // message is posted but never shown in the model.
        receive(msg(new TurnTableTurMessage(), "a", "转盘 yy://pd-[sid=5&subid=6]", "i"),
                msg(new TurnTableTurMessage(), "a", "转盘 yy://yg-[gid=7]", "i"),
                msg(new TurnTableTurMessage(), "a", "t0", ""),
                msg(new TurnTableTurMessage(), "a", "t1", "i"),
                msg(new TrueLoveMessage(), "a", "l0", ""),
                msg(new TrueLoveMessage(), "a", "l1", "i"),
                msg(new TaskMessage(), "a", "k0", ""),
                msg(new TaskMessage(), "a", "k1", "i"),
                msg(new TurnChairMessage(), "a", "c0", ""),
                msg(new TurnChairMessage(), "a", "c1", "i"),
                msg(new PluginPublicMessage(), "a", "p0", ""),
                msg(new PluginPublicMessage(), "a", "p1", "i"),
                msg(new ArGiftUpgradeMessage(), "a", "g0", ""),
                msg(new ArGiftUpgradeMessage(), "a", "g1", "i"));
        // Disposing before the share and follow messages keeps them out of the posted list.
        d.dispose();
        assertEquals(Arrays.asList("转盘 yy://pd-[sid=5&subid=6]=PLANE_TURN_TABLE", "t1=TURN_TABLE", "l1=TRUE_LOVE",
                "k1=TASK", "c1=TURN_CHAIR", "p1=PLANE", "g1=PLANE"), posted);
        // With share and follow turned off, both are dropped, so the model shows only the six
        // revenue lines.
        receive(msg(new ShareMessage(), "b", "分享了直播间", ""), follow);
        assertEquals(Arrays.asList("a：转盘 yy://pd-[sid=5&subid=6]", "a：t1", "a：k1", "a：c1", "a：p1", "a：g1"), shown(model));
        pref.setShowShare(true);
        pref.setShowFollow(true);
        receive(msg(new ShareMessage(), "b", "分享了直播间", ""), follow);
        assertEquals("[b：分享了直播间, b：关注了主播]", shown(model).subList(6, 8).toString());
    }

    @Test
    public void enterTextFollowsTheChannelAndLeaveResetsTheExtendValues() {
        // The first join requests [null, v1, f1]. The second sees song_privilege and adds the
        // welcome text but keeps v1. Only after a leave does the third join read v2.
        extend.put("TinyVideoData", "v1");
        extend.put("channel_from", "f1");
        join();
        extend.put("TinyVideoData", "v2");
        extend.put("song_privilege", "1");
        join();
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs());
        join();
        List<String> requests = new ArrayList<>();
        for (String[] r : broadcast.getEnterTextRequests()) {
            requests.add(Arrays.toString(r));
        }
        assertEquals(Arrays.asList("[null, v1, f1]", "[点歌特权用户，欢迎来到直播间, v1, f1]",
                "[点歌特权用户，欢迎来到直播间, v2, f1]"), requests);

        ((MobileLiveCoreImpl) ICoreManagerBase.getCore(IMobileLiveCore.class)).setLoginUserMobileLive(true);
        // Once the logged-in user is on mobile live, joining makes no new enter-text request, so
        // the count stays at 3.
        join();
        assertEquals(3, broadcast.getEnterTextRequests().size());
    }
}
