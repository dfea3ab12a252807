package com.yy.mobile.ui.turntable.bigwinner

/**
 * 大赢家一个座位的结果：昵称和头像地址
 */
class BigWinnerResult(val nick: String?, val logoUrl: String?)
