// Stand-in for the host's pay core interface.
package com.yymobile.core.pay;

public interface IPayCore {

    void handlerWeekStarGrabChest(String chestId);
}
