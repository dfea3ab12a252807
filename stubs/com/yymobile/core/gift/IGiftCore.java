// Stand-in for the host's gift core interface.
package com.yymobile.core.gift;

public interface IGiftCore {

    void openFreeGiftStreamlight();
}
