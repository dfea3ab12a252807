// Stand-in for the host's rich-text filter of channel tickets: links that fly to a channel,
// written yy://pd-[sid=TOP] or yy://pd-[sid=TOP&subid=SUB].
package com.yy.mobile.richtext;

import java.util.regex.Pattern;

public class ChannelTicketFilter {

    private static final Pattern TICKET = Pattern.compile("yy://pd-\\[sid=\\d+(&subid=\\d+)?]");

    public static boolean isChannelTicketMessage(String text) {
        return text != null && TICKET.matcher(text).find();
    }
}
