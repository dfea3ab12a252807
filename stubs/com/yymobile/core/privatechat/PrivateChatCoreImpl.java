// Stand-in for the host's private chat core: keeps the messages, the unread count and the server's
// refusal it is told. A send that the server refuses posts the feedback event with that reason;
// otherwise the message is kept and the updated list is posted (both on the plugin's bus).
package com.yymobile.core.privatechat;

import android.util.SparseArray;

import com.duowan.mobile.entlive.events.IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs;
import com.duowan.mobile.entlive.events.IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yymobile.core.channel.ChannelOneChat0neMessage;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatCoreImpl implements IPrivateChatCore {

    private final List<ChannelOneChat0neMessage> mMessages = new ArrayList<>();
    private int mUnReadCount;
    private boolean mCountUnRead = true;
    private String mNickname = "";
    private int mRefuseReason;
    private SparseArray<byte[]> mRefuseProps;

    public void setLoginNickname(String nickname) {
        mNickname = nickname;
    }

    /** The server refuses the next sends with this reason (0: it accepts them). */
    public void setRefuseReason(int reason, SparseArray<byte[]> props) {
        mRefuseReason = reason;
        mRefuseProps = props;
    }

    @Override
    public void resetUnReadMessageCount() {
        mUnReadCount = 0;
    }

    @Override
    public void unReadMessageCountState(boolean count) {
        mCountUnRead = count;
    }

    @Override
    public List<ChannelOneChat0neMessage> getChannelOneChat0neMessageList() {
        return mMessages;
    }

    @Override
    public void sendChannelOneChat0ne(long toUid, String toNickname, String text) {
        ChannelOneChat0neMessage msg = new ChannelOneChat0neMessage();
        msg.formUid = LoginUtil.getUid();
        msg.formNickname = mNickname;
        msg.toUid = toUid;
        msg.toNickname = toNickname;
        msg.text = text;
        if (mRefuseReason != 0) {
            PluginBus.INSTANCE.get().post(new IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs(
                    mRefuseReason, mRefuseProps, msg, mMessages));
            return;
        }
        mMessages.add(msg);
        PluginBus.INSTANCE.get().post(new IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs(msg, mMessages));
    }
}
