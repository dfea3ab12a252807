/*
 * Lists channel one-to-one chat messages, one row per message showing the sender's nickname and
 * the text. Tapping the nickname passes that sender's uid and nickname to the SendUid callback if
 * one is set. setChatData copies the given list and refreshes, so later changes to the caller's
 * list are not shown until it is passed in again.
 */
package com.yy.mobile.ui.privatechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.channel.ChannelOneChat0neMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊消息列表：每行发送者和内容，点发送者选他私聊
 */
public class PrivateChatAdapter extends BaseAdapter {

    public interface SendUid {
        void getUid(long uid, String nickName);
    }

    private final Context mContext;
    private List<ChannelOneChat0neMessage> mData = new ArrayList<>();
    private SendUid mSendUid;

    public PrivateChatAdapter(Context context) {
        mContext = context;
    }

    public void setSendUid(SendUid sendUid) {
        mSendUid = sendUid;
    }

    public void setChatData(List<ChannelOneChat0neMessage> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ChannelOneChat0neMessage getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_private_chat, parent, false);
        final ChannelOneChat0neMessage msg = getItem(position);
        TextView sender = view.findViewById(R.id.tv_chat_sender);
        sender.setText(msg.formNickname);
        // The listener is rebound on each bind so a recycled row reports the message now shown,
        // not the one it was first built for.
        sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a callback set after the rows were bound still
                // receives taps.
                if (mSendUid != null) {
                    mSendUid.getUid(msg.formUid, msg.formNickname);
                }
            }
        });
        ((TextView) view.findViewById(R.id.tv_chat_text)).setText(msg.text);
        return view;
    }
}
