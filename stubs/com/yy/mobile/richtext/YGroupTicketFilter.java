// Stand-in for the host's rich-text filter of group tickets: links to a group, written yy://yg-[gid=ID].
package com.yy.mobile.richtext;

import java.util.regex.Pattern;

public class YGroupTicketFilter {

    private static final Pattern TICKET = Pattern.compile("yy://yg-\\[gid=\\d+]");

    public static boolean isYGroupTicketMessage(String text) {
        return text != null && TICKET.matcher(text).find();
    }
}
