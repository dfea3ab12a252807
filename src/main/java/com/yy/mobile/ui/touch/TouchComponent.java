package com.yy.mobile.ui.touch;

/**
 * 直播间触摸层组件，由 SpdtTouchComponent 按渠道提供
 */
public class TouchComponent {
}
