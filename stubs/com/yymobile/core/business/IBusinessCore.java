// Stand-in for the host's shelf (online business) core interface.
package com.yymobile.core.business;

import java.util.HashMap;

public interface IBusinessCore {

    int getGoodsCacheInfosCount();

    HashMap<String, BusinessGoodsInfo> getGoodsCacheInfos();

    void requestShelvesList(long uid, int type);

    void anchorSubscribe(long uid, String pid, int mallType, int status);

    BusinessGoodsInfo queryLiveRoomGoodsByCache(int mallType, String pid);

    void updateTimer(int mallType, String pid, long leftSeconds);
}
