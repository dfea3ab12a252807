package com.yy.mobile.ui.utils;

import java.math.BigDecimal;

/**
 * 金额换算：红钻按千分之一 Y 币计
 */
public class MoneyUtil {

    /** 12500 gives "12.5"; whole amounts carry no decimals. */
    public static String rediamondToYb(long rediamond) {
        return BigDecimal.valueOf(rediamond, 3).stripTrailingZeros().toPlainString();
    }
}
