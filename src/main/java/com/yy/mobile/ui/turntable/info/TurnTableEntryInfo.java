/*
 * Plain mutable data. The gift list starts empty rather than null, and each GiftCfg describes one
 * prop with its count.
 */
package com.yy.mobile.ui.turntable.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 大转盘入口数据：道具、抽奖券数和资源目录
 */
public class TurnTableEntryInfo {
    public List<GiftCfg> gifts = new ArrayList<>();
    public int coupon_qty;
    public String filePath;

    public static class GiftCfg {
        public int id;
        /**
         * The owned count, which PropsAdapter shows as "x" followed by num.
         */
        public int num;
        public String name;
        public String tips;
        public int type;
        public String sponsor;
        /** 本次数量有变化，道具条目播放一次动画 */
        public boolean playAnim;
    }
}
