/*
 * Maps grade numbers to names through a fixed array. For example, 3 gives 黄金, while 0 or 6 give an
 * empty string.
 */
package com.yy.mobile.ui.weekstar.core;

/**
 * 周星段位：段位号 1-5 对应的段位名
 */
public class WeekStarSegmentInfo {

    private static final String[] DAN_GRADES = {"青铜", "白银", "黄金", "铂金", "钻石"};

    /** 段位名；不在 1-5 之内为空 */
    public static String getDanGrade(int danGrade) {
        return danGrade >= 1 && danGrade <= DAN_GRADES.length ? DAN_GRADES[danGrade - 1] : "";
    }
}
