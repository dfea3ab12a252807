/*
 * An immutable event that carries the index of the newly shown turntable tab. toString prints it,
 * for example TurnTable_TabChanged_EventArgs{tab=1}.
 */
package com.yy.mobile.ui.turntable.v2.event;

/**
 * 转盘面板切换：0 幸运转盘，1 大赢家
 */
public class TurnTable_TabChanged_EventArgs {
    private final int tab;

    public TurnTable_TabChanged_EventArgs(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }

    @Override
    public String toString() {
        return "TurnTable_TabChanged_EventArgs{tab=" + tab + "}";
    }
}
