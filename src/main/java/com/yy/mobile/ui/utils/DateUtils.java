/*
 * Formats a date by pattern in Locale.CHINA. A new SimpleDateFormat is made for each call, so no
 * formatter is shared between calls.
 */
package com.yy.mobile.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
