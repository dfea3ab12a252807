// Stand-in for the host's data report core interface.
package com.yymobile.core.statistic;

public interface IDataReportCore {

    void reportOnPrivateChatSuccess();
}
