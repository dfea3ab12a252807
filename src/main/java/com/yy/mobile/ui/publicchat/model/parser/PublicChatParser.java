/*
 * Extends the base parser for enter-channel messages, which show as nickname, a space and the
 * text, and leaves every other message to the base format. parseHistoryMsg is a separate static
 * reader that turns a history XML string into unparsed messages.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import android.util.Xml;

import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间公屏解析器：进场消息显示为"昵称 文案"；历史消息从 XML 读出
 */
public class PublicChatParser extends PublicChatBaseParser {

    @Override
    public ChannelMessage parse(ChannelMessage msg) {
        if (msg instanceof EnterChannelMessage && msg.text != null) {
            msg.spannable = msg.nickname + " " + msg.text;
            return msg;
        }
        return super.parse(msg);
    }

    /**
     * 读历史消息：&lt;history&gt;&lt;msg uid=".." nick=".."&gt;内容&lt;/msg&gt;...&lt;/history&gt;；读不了时为 null
     */
    public static List<ChannelMessage> parseHistoryMsg(String xml) {
        List<ChannelMessage> list = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Only start tags named msg make a message; the wrapper and any other tags are passed
            // over.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "msg".equals(parser.getName())) {
                    ChannelMessage msg = new ChannelMessage();
                    String uid = parser.getAttributeValue(null, "uid");
                    // A missing uid gives 0; a non-numeric one throws and ends the whole parse.
                    msg.uid = uid == null ? 0 : Long.parseLong(uid);
                    String nick = parser.getAttributeValue(null, "nick");
                    msg.nickname = nick == null ? "" : nick;
                    msg.text = parser.nextText();
                    list.add(msg);
                }
            }
        } catch (Exception e) {
            // Any failure, a null xml included, drops what was already read and returns null,
            // which onReceiveHistoryMsg treats as no history.
            MLog.error("PublicChatParser", "parseHistoryMsg failed", e);
            return null;
        }
        return list;
    }
}
