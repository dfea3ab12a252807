// Stand-in for the host's basic-function bar: keeps whether the open-vote action shows and what
// it calls; openVoteList is the user's tap on it.
package com.yy.mobile.ui.basicfunction.uicore;

public class BasicFunctionCoreImpl implements IBasicFunctionCore {

    private boolean mVoteActionHidden = true;
    private VoteActionCallBack mVoteActionCallBack;

    @Override
    public void setVoteActionHidden(boolean hidden) {
        mVoteActionHidden = hidden;
    }

    @Override
    public void setVoteActionCallBack(VoteActionCallBack callBack) {
        mVoteActionCallBack = callBack;
    }

    public boolean isVoteActionHidden() {
        return mVoteActionHidden;
    }

    public void openVoteList() {
        if (!mVoteActionHidden && mVoteActionCallBack != null) {
            mVoteActionCallBack.openVoteList();
        }
    }
}
