package com.yy.mobile.ui.redpacket;

import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.pref.CommonPref;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 红包设置页输入的过滤与提示
 */
public class RedPacketHelper {
    private static final Pattern PRICE = Pattern.compile("^\\d+(\\.\\d{0,2})?");
    /** A command holds digits, letters, Chinese and at most two of these special characters. */
    private static final Pattern CMD_CHAR = Pattern.compile("[0-9a-zA-Z\\u4e00-\\u9fa5&%*#_]");
    private static final String SPECIAL = "&%*#_";
    static final String KEY_FREE_ENTRY = "red_packet_free_entry";

    /** The amount up to its first character that is no number: "12.345a" gives "12.34", "a" gives "". */
    public static String stringFilter(String str) {
        Matcher m = PRICE.matcher(str);
        return m.find() ? m.group() : "";
    }

    /** The amount hint: the limit and the popularity, or in red the limit that the amount passes. */
    public static TextView updatePriceTxt(TextView info, float price, int category, int minAmount, int rewardLimit,
                                          int realPopularity) {
        boolean over = price > rewardLimit;
        info.setText(over ? info.getResources().getString(R.string.red_packet_price_over, rewardLimit)
                : info.getResources().getString(R.string.red_packet_price_range, rewardLimit, realPopularity));
        info.setTextColor(info.getResources().getColor(over ? R.color.redpacket_hint_over : R.color.redpacket_hint));
        return info;
    }

    /** The count hint: at most maxNum, and no more than the minimum amount when there is one. */
    public static TextView updateSizeTxt(TextView info, int size, int category, int minAmount, int maxNum) {
        int limit = minAmount > 0 ? Math.min(minAmount, maxNum) : maxNum;
        boolean over = size > limit;
        info.setText(info.getResources().getString(over ? R.string.red_packet_size_over : R.string.red_packet_size_max, limit));
        info.setTextColor(info.getResources().getColor(over ? R.color.redpacket_hint_over : R.color.redpacket_hint));
        return info;
    }

    /** Drops the characters a command may not hold from the text just typed, and says so. */
    public static TextView contentFilter(CharSequence s, int start, int count, TextView info, EditText edit,
                                         boolean isLimit) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < start + count; i++) {
            if (CMD_CHAR.matcher(String.valueOf(s.charAt(i))).matches()) {
                kept.append(s.charAt(i));
            }
        }
        if (kept.length() != count) {
            String text = s.toString();
            edit.setText(text.substring(0, start) + kept + text.substring(start + count));
            edit.setSelection(start + kept.length());
            info.setText(R.string.red_packet_cmd_rule);
        }
        return info;
    }

    /** true while the command breaks the rule; an empty command keeps isLimit. */
    public static boolean filterCharacter(String pwd, boolean isLimit) {
        if (pwd == null || pwd.isEmpty()) {
            return isLimit;
        }
        int special = 0;
        for (char c : pwd.toCharArray()) {
            if (!CMD_CHAR.matcher(String.valueOf(c)).matches()) {
                return true;
            }
            if (SPECIAL.indexOf(c) >= 0) {
                special++;
            }
        }
        return special > 2;
    }

    /** The host's free-entry switch: while on, the command switch keeps its state. */
    public static boolean getRedPacketFreeEntry() {
        return CommonPref.instance().getBoolean(KEY_FREE_ENTRY, false);
    }
}
