/*
 * Keeps the current business id in one static field for the whole process; it reads
 * "entertainment" until setCurrentBussinessId changes it.
 */
package com.yy.mobile.ui.basicchanneltemplate;

/**
 * 当前直播间模板：本插件的直播间是娱乐模板
 */
public class Temp {

    private static String sCurrentBussinessId = "entertainment";

    public static String getCurrentBussinessId() {
        return sCurrentBussinessId;
    }

    public static void setCurrentBussinessId(String bussinessId) {
        sCurrentBussinessId = bussinessId;
    }
}
