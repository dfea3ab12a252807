// Stand-in for the host SDK's event: the channel's history messages as XML.
package com.yy.mobile.sdkwrapper.yylive.event;

public class ReceiveChannelHistoryMsgEventArgs {

    private final String mXmlData;

    public ReceiveChannelHistoryMsgEventArgs(String xmlData) {
        mXmlData = xmlData;
    }

    public String getXmlData() {
        return mXmlData;
    }
}
