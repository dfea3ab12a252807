// Stand-in for the host's parents-mode core: keeps whether parents mode is on and counts the tip
// statistics it is asked to send.
package com.yymobile.core.parentsmode;

public class ParentsModeCoreImpl implements IParentsModeCore {

    private boolean mParentMode;
    private int mDialogStatisticCount;

    @Override
    public boolean isParentMode() {
        return mParentMode;
    }

    public void setParentMode(boolean parentMode) {
        mParentMode = parentMode;
    }

    @Override
    public void sendHiidoDataToDialog() {
        mDialogStatisticCount++;
    }

    public int getDialogStatisticCount() {
        return mDialogStatisticCount;
    }
}
