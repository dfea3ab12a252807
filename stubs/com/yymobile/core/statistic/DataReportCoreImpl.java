// Stand-in for the host's data report core: counts the reports it is given.
package com.yymobile.core.statistic;

public class DataReportCoreImpl implements IDataReportCore {

    private int mPrivateChatReports;

    @Override
    public void reportOnPrivateChatSuccess() {
        mPrivateChatReports++;
    }

    public int getPrivateChatReports() {
        return mPrivateChatReports;
    }
}
