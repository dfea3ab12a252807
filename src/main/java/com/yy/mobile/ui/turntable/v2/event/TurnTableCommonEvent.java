/*
 * An immutable event made of a type and a payload. What object holds depends on type, so receivers
 * check getType before casting it.
 */
package com.yy.mobile.ui.turntable.v2.event;

/**
 * 转盘通用事件：类型 0 带 Boolean（显示或隐藏玩法说明栏），类型 2 重新查询道具
 */
public class TurnTableCommonEvent {
    private final int type;
    private final Object object;

    public TurnTableCommonEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
