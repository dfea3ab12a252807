package com.yy.mobile.ui.turntable.bigwinner;

import io.reactivex.Single;

/**
 * 宿主的大赢家 core：游戏状态（1 为匹配中）、本局结果和观战结果
 */
public interface IBigWinnerCore {
    int getCurGameStatus();

    /** Emits whether a matching was cancelled. */
    Single<Boolean> cancelGameMatching();

    BigWinnerResults getWinnerResults();

    BigWinnerResults getWatchResults();
}
