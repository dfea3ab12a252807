package com.yy.mobile.ui.privatechat;

/**
 * 私聊配置
 */
public class BSConfig {

    /**
     * 输入框最多能放的字数；发送另限 500 字
     */
    public static final int MAX_MSG_LENGTH = 1000;
}
