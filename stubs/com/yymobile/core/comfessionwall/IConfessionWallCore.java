// Stand-in for the host's confession-wall core interface.
package com.yymobile.core.comfessionwall;

public interface IConfessionWallCore {

    void comfessionWallModeLoaded(boolean loaded);

    boolean isConfessionWallModeLoaded();

    void requestComfessionWallInfo(String from);
}
