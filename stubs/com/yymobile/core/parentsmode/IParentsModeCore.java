// Stand-in for the host's parents-mode core interface.
package com.yymobile.core.parentsmode;

public interface IParentsModeCore {

    boolean isParentMode();

    /** Sends the statistic of a parents-mode tip dialog. */
    void sendHiidoDataToDialog();
}
