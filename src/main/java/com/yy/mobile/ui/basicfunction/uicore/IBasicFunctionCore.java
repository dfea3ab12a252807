package com.yy.mobile.ui.basicfunction.uicore;

/**
 * The room's basic-function bar: its open-vote action.
 */
public interface IBasicFunctionCore {

    void setVoteActionHidden(boolean hidden);

    void setVoteActionCallBack(VoteActionCallBack callBack);

    interface VoteActionCallBack {
        void openVoteList();
    }
}
