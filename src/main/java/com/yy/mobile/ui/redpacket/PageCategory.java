/*
 * Category codes kept in RedPacketItem.category: S is 1 and M is 2.
 */
package com.yy.mobile.ui.redpacket;

/**
 * 红包的类别
 */
public class PageCategory {
    public static final int S = 1;
    public static final int M = 2;
}
