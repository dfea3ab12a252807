package com.yy.mobile.ui.privatechat;

/**
 * 直播间的频道私聊
 */
public class PrivateChatComponent extends AbstractPrivateChatComponent {
}
