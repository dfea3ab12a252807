// Stand-in for the host's event: the server refused a private message, with its reason.
package com.duowan.mobile.entlive.events;

import android.util.SparseArray;

import com.yymobile.core.channel.ChannelOneChat0neMessage;

import java.util.List;

public class IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs {

    public final int mReason;
    public final SparseArray<byte[]> mProps;
    public final ChannelOneChat0neMessage mChannelOneChat0neMessage;
    public final List<ChannelOneChat0neMessage> mOneChat0neMessagesList;

    public IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs(int reason, SparseArray<byte[]> props,
            ChannelOneChat0neMessage message, List<ChannelOneChat0neMessage> list) {
        mReason = reason;
        mProps = props;
        mChannelOneChat0neMessage = message;
        mOneChat0neMessagesList = list;
    }
}
