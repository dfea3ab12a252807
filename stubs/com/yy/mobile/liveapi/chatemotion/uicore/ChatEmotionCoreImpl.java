// Stand-in for the host's chat core: holds each channel's history messages and answers a history
// request, as the server does, after the request returns: ReceiveChannelHistoryMsgEventArgs on
// LiveRxBus with <history><msg uid=".." nick="..">text</msg>...</history> (empty when it holds none).
package com.yy.mobile.liveapi.chatemotion.uicore;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.yy.mobile.sdkwrapper.yylive.event.ReceiveChannelHistoryMsgEventArgs;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.channel.ChannelMessage;

import org.xmlpull.v1.XmlSerializer;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatEmotionCoreImpl implements IChatEmotionCore {

    private final Map<String, List<ChannelMessage>> mHistory = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void addHistoryMessage(long topSid, long subSid, ChannelMessage msg) {
        String key = topSid + "/" + subSid;
        if (!mHistory.containsKey(key)) {
            mHistory.put(key, new ArrayList<>());
        }
        mHistory.get(key).add(msg);
    }

    @Override
    public void requestHistoryMsg(long topSid, long subSid) {
        List<ChannelMessage> list = mHistory.get(topSid + "/" + subSid);
        final String xml = list == null || list.isEmpty() ? "" : toXml(list);
        mHandler.post(() -> LiveRxBus.getInstance().post(new ReceiveChannelHistoryMsgEventArgs(xml)));
    }

    private static String toXml(List<ChannelMessage> list) {
        try {
            StringWriter writer = new StringWriter();
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(writer);
            xml.startTag(null, "history");
            for (ChannelMessage msg : list) {
                xml.startTag(null, "msg").attribute(null, "uid", String.valueOf(msg.uid))
                        .attribute(null, "nick", msg.nickname).text(msg.text).endTag(null, "msg");
            }
            xml.endTag(null, "history").endDocument();
            return writer.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
