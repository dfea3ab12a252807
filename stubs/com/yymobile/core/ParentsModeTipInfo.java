// Stand-in for the host's parents-mode tip: the texts of the tip dialog.
package com.yymobile.core;

public class ParentsModeTipInfo {

    public String getTitle() {
        return "家长模式";
    }

    public String getMsgContent() {
        return "家长模式下不能发红包，请先关闭家长模式";
    }

    public String getOkLableStr() {
        return "知道了";
    }
}
