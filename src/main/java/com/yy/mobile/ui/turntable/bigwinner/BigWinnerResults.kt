package com.yy.mobile.ui.turntable.bigwinner

import android.util.Pair

/**
 * 大赢家一局的结果：赢家座位（从 1 起）、各座位结果、总积分和礼物（礼物 id 与数量）
 */
class BigWinnerResults(
    val bigWinnerSeat: Int,
    val bigWinnerResults: List<BigWinnerResult>,
    val totalScore: Long,
    val totalGiftVector: List<Pair<String, String>>
)
