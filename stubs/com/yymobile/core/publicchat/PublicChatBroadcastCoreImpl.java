// Stand-in for the host's public chat broadcast core: keeps the channel notice and the logged-in
// user's nickname it is told and the enter-text requests it gets; the server's answer to a request
// (the user's enter message in the channel) arrives on the host bus after the request returns.
package com.yymobile.core.publicchat;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onReceiveChannelMessage_EventArgs;
import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCoreEx;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class PublicChatBroadcastCoreImpl implements IPublicChatBroadcastCoreEx {

    private String mNotice;
    private String mNickname = "";
    private final List<String[]> mEnterTextRequests = new ArrayList<>();

    public void setNotice(String notice) {
        mNotice = notice;
    }

    public void setLoginNickname(String nickname) {
        mNickname = nickname;
    }

    /** Each request as {text, tinyVideoResInfo, from}. */
    public List<String[]> getEnterTextRequests() {
        return mEnterTextRequests;
    }

    @Override
    public String requestChannelNotice(long topSid, long subSid) {
        return mNotice;
    }

    @Override
    public Disposable enterChannelTextRequest(String text, String tinyVideoResInfo, String from) {
        mEnterTextRequests.add(new String[]{text, tinyVideoResInfo, from});
        final EnterChannelMessage msg = new EnterChannelMessage();
        msg.uid = LoginUtil.getUid();
        msg.nickname = mNickname;
        msg.text = text != null ? text : "来了";
        return Observable.just(msg).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> RxBus.getDefault().post(new IChannelLinkClient_onReceiveChannelMessage_EventArgs(m)));
    }
}
