/*
 * Drives PrivateChatComponent, a dialog opened with an optional starting message and uid, against
 * PrivateChatCoreImpl while uid 10 is logged in with the nickname "我". The send helper types text,
 * clicks send and returns the latest toast, or null when none appeared. A null result together
 * with the core's message list shows whether a message was sent. Channel role and URL flags,
 * network state and the core's refusal reason are changed between sends to reach each rule. After
 * each test the activity is destroyed and the uid reset.
 */
package com.yy.mobile.ui.privatechat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.unionyy.mobile.spdt.Spdt;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;
import com.yymobile.core.channel.ChannelOneChat0neMessage;
import com.yymobile.core.privatechat.PrivateChatCoreImpl;
import com.yymobile.core.statistic.DataReportCoreImpl;
import com.yymobile.core.statistic.IDataReportCore;
import com.yymobile.core.user.UserCoreImpl;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatComponentTest {

    private ActivityController<LiveTemplateActivity> controller;
    private LiveTemplateActivity room;
    private PrivateChatCoreImpl core;

    @Before
    public void setUp() {
        // The uid is set before the activity is built, so the room starts logged in.
        LoginUtil.setUid(10);
        controller = Robolectric.buildActivity(LiveTemplateActivity.class).setup();
        room = controller.get();
        core = (PrivateChatCoreImpl) ICoreManagerBase.getCore(IPrivateChatCore.class);
        core.setLoginNickname("我");
    }

    @After
    public void tearDown() {
        // Resets the uid so no login state carries into other tests.
        controller.destroy();
        LoginUtil.setUid(0);
    }

    private static ChannelOneChat0neMessage message(long from, String fromNick, long to, String toNick, String text) {
        ChannelOneChat0neMessage msg = new ChannelOneChat0neMessage();
        msg.formUid = from;
        msg.formNickname = fromNick;
        msg.toUid = to;
        msg.toNickname = toNick;
        msg.text = text;
        return msg;
    }

    private PrivateChatComponent open(ChannelOneChat0neMessage msg, long uid) {
        PrivateChatComponent chat = new PrivateChatComponent();
        // initData runs before show, so the dialog's views are built with the peer already chosen.
        chat.initData(msg, uid);
        chat.show(room.getSupportFragmentManager(), "private_chat");
        ShadowLooper.idleMainLooper();
        return chat;
    }

    private static <T extends View> T view(PrivateChatComponent chat, int id) {
        return chat.getView().findViewById(id);
    }

    private static String send(PrivateChatComponent chat, String text) {
        // Toasts are cleared first, so a null result means this send showed no toast at all.
        ShadowToast.reset();
        EditText input = view(chat, R.id.et_input);
        input.setText(text);
        view(chat, R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String row(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading laid-out children, so any
        // position can be read, such as row 99 of a long list; the result is "sender:text".
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_chat_sender)).getText() + ":"
                + ((TextView) row.findViewById(R.id.tv_chat_text)).getText();
    }

    @Test
    public void aMessageToThePeerShowsInTheList() {
        // The message goes from 20 to the logged-in 10, so the peer is its sender, and the hint
        // names that sender.
        PrivateChatComponent chat = open(message(20, "小明", 10, "我", "在吗"), 0);
        EditText input = view(chat, R.id.et_input);
        assertEquals("私聊 小明", input.getHint().toString());

        // " 你好 " is trimmed to "你好". It is addressed to uid 20, the input is cleared, and one
        // private-chat report is recorded.
        assertNull(send(chat, " 你好 "));
        ListView list = view(chat, R.id.lv_chat);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("我:你好", row(list, 0));
        assertEquals(20, core.getChannelOneChat0neMessageList().get(0).toUid);
        assertEquals("", input.getText().toString());
        assertEquals(1, ((DataReportCoreImpl) Spdt.of(IDataReportCore.class)).getPrivateChatReports());
    }

    @Test
    public void sendRules() {
        // No message and uid 0 means there is no peer, so the send is refused.
        assertEquals("请选择私聊对象", send(open(null, 0), "你好"));

        // This message is from self (10) to 30, so the peer is taken from its receiver side.
        PrivateChatComponent chat = open(message(10, "我", 30, "小红", "hi"), 0);
        EditText input = view(chat, R.id.et_input);
        // Whitespace-only input counts as empty.
        assertEquals("请输入聊天内容", send(chat, "  "));
        // 523 characters are 23 over the send limit, so the limit is 500 (523 - 500 = 23); the
        // text stays in the field.
        char[] longText = new char[523];
        Arrays.fill(longText, 'a');
        assertEquals("超出限制23个字符", send(chat, new String(longText)));
        assertEquals(523, input.getText().length());
        // Setting 1001 characters directly leaves only BSConfig.MAX_MSG_LENGTH of them in the
        // field.
        char[] tooLong = new char[1001];
        Arrays.fill(tooLong, 'b');
        input.setText(new String(tooLong));
        assertEquals(BSConfig.MAX_MSG_LENGTH, input.getText().length());

        // When logged out, the send is refused and the typed text is kept.
        LoginUtil.setUid(0);
        assertEquals("发送失败，请先登录", send(chat, "hello"));
        assertEquals("hello", input.getText().toString());
        LoginUtil.setUid(10);
        // With no active network the send is refused and the text is kept; the original network
        // info is restored afterwards.
        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("网络不给力，请检查网络设置", send(chat, "hello"));
        assertEquals("hello", input.getText().toString());
        shadowOf(cm).setActiveNetworkInfo(network);

        String url = "看 www.example.com";
        ChannelInfo channel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        ChannelLoginUserPowerInfo power = ICoreManagerBase.getChannelLinkCore().getCurrentChannelLoginUserPowerInfo();
        // A guest in a guest-limited channel that forbids guest links is refused, and unlike the
        // login and network refusals the input is cleared.
        channel.isGuestLimited = true;
        channel.forbidGuestSendUrl = true;
        assertEquals("频道禁止游客发送链接和飞机票", send(chat, url));
        assertEquals("", input.getText().toString());
        // A member may send the address while only guests are forbidden. Once members are
        // forbidden too, a channel link is refused. A manager can still send a group link, and the
        // police role is refused with its own message.
        power.setRole(0, 0, ChannelLoginUserPowerInfo.ROLE_MEMBER);
        assertNull(send(chat, url));
        channel.forbidMemberSendUrl = true;
        assertEquals("频道禁止游客和会员发送链接和飞机票", send(chat, "yy://pd-[sid=8]"));
        power.setRole(0, 0, ChannelLoginUserPowerInfo.ROLE_MANAGER);
        assertNull(send(chat, "yy://yg-[gid=9]"));
        power.setRole(0, 0, ChannelLoginUserPowerInfo.ROLE_POLICE);
        assertEquals("娱乐管理员不能在这里发起私聊", send(chat, "hello"));
        // Only two sends reached the core: the member's address and the manager's group link.
        assertEquals(2, core.getChannelOneChat0neMessageList().size());
    }

    @Test
    public void eachRefusalReasonGivesItsToast() {
        PrivateChatComponent chat = open(message(20, "小明", 10, "我", "在吗"), 0);
        // Key 1 holds "20", which reason 4 puts into its toast; without props, reason 4 shows the
        // general length message.
        SparseArray<byte[]> props = new SparseArray<>();
        props.put(1, "20".getBytes());
        Object[][] cases = {{1, null, "频道私聊发失败"}, {2, null, "私聊对象已经离开频道"}, {3, null, "禁止向管理员以下的人发起私聊"},
                {4, props, "管理员限制游客字数，只可以发送20个字符"}, {4, null, "频道私信长度超过管理员限制的字数"},
                {7, null, "你被管理员禁止打字"}, {8, null, "发言间隔超过该频道的限制"}, {9, null, "管理员规定了游客私聊时间，请稍后重试。"},
                {10, null, "频道已设置为黄马及以上管理员不接受游客私聊。"}, {11, null, "管理员已设置不接受游客私聊。"},
                {12, null, "录入文字含有敏感词，不允许发送。"}, {13, null, "当前用户未登录，私聊失败"}, {99, null, "私聊发送失败，请稍后重试。"}};
        // Each case sets the core's next refusal reason and then sends; the unknown reason 99
        // falls back to the general failure toast.
        for (Object[] c : cases) {
            core.setRefuseReason((Integer) c[0], (SparseArray<byte[]>) c[1]);
            assertEquals(c[2], send(chat, "hi"));
        }
    }

    @Test
    public void peerListEmoticonsKeyboardAndProfile() {
        UserInfo dave = new UserInfo();
        dave.userId = 40;
        dave.nickName = "大卫";
        ((UserCoreImpl) ICoreManagerBase.getUserCore()).addServerUser(dave);
        // 150 messages from uids 50 to 199 with nicknames u0 to u149; the list keeps 100 of them,
        // so the oldest 50 are dropped and row 0 is u50.
        for (int i = 0; i < 150; i++) {
            core.getChannelOneChat0neMessageList().add(message(50 + i, "u" + i, 10, "我", "m" + i));
        }
        // With no message, uid 40 is looked up in the user core to name the peer.
        PrivateChatComponent chat = open(null, 40);
        EditText input = view(chat, R.id.et_input);
        assertEquals("私聊 大卫", input.getHint().toString());
        ListView list = view(chat, R.id.lv_chat);
        assertEquals(100, list.getAdapter().getCount());
        assertEquals("u50:m50", row(list, 0));
        // Clicking a row's sender makes that sender the new peer.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_chat_sender).performClick();
        assertEquals("私聊 u50", input.getHint().toString());

        View emoticonButton = view(chat, R.id.btn_emoticon);
        View keyboardButton = view(chat, R.id.btn_keyboard);
        GridView emoticons = view(chat, R.id.emoticon_layout);
        // The emoticon button hides itself and shows the keyboard button and the grid; the
        // keyboard button reverses all three.
        emoticonButton.performClick();
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE),
                Arrays.asList(emoticonButton.getVisibility(), keyboardButton.getVisibility(), emoticons.getVisibility()));
        keyboardButton.performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE),
                Arrays.asList(emoticonButton.getVisibility(), keyboardButton.getVisibility(), emoticons.getVisibility()));
        emoticonButton.performClick();
        // Picking the first emoticon sends it at once to the current peer. It shows as the last
        // row (99), because the list stays at 100 entries.
        emoticons.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("我:😀", row(list, 99));

        View profile = view(chat, R.id.layout_fragment_lineat);
        // The first profile click starts ProfileInfoActivity, and the second starts nothing.
        profile.performClick();
        assertEquals(ProfileInfoActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        profile.performClick();
        assertNull(shadowOf(room).getNextStartedActivity());
        chat.dismiss();
        ShadowLooper.idleMainLooper();
        // The uid given is the logged-in one, and the message goes from self to 60, so the hint
        // names 60's nickname. The profile click still starts an activity.
        PrivateChatComponent self = open(message(10, "我", 60, "小六", "x"), 10);
        assertEquals("私聊 小六", ((EditText) view(self, R.id.et_input)).getHint().toString());
        view(self, R.id.layout_fragment_lineat).performClick();
        assertNotNull(shadowOf(room).getNextStartedActivity());
    }
}
