/*
 * Plain holder for scene-packet data: three public int fields, each also readable through a getter
 * that returns it unchanged.
 */
package com.yy.mobile.ui.scenepacket;

/**
 * 场景礼包信息
 */
public class UnionScenePacketInfo {
    public int actType;
    public int rechargeLotteryNum;
    public int unlockIndex;

    public int getActType() {
        return actType;
    }

    public int getRechargeLotteryNum() {
        return rechargeLotteryNum;
    }

    public int getUnlockIndex() {
        return unlockIndex;
    }
}
