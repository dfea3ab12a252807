package com.yy.mobile.ui.basicchanneltemplate.component;

/**
 * 直播间业务弹窗的基类
 */
public class BasePopupComponent extends PopupComponent {
}
