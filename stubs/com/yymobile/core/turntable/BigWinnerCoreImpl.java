// Stand-in for the host's big-winner core: keeps the game status (1 = matching), the game's results
// and the watched game's results; cancelling a matching ends it.
package com.yymobile.core.turntable;

import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;

import io.reactivex.Single;

public class BigWinnerCoreImpl implements IBigWinnerCore {

    private volatile int mGameStatus;
    private volatile BigWinnerResults mWinnerResults;
    private volatile BigWinnerResults mWatchResults;

    @Override
    public int getCurGameStatus() {
        return mGameStatus;
    }

    public void setCurGameStatus(int status) {
        mGameStatus = status;
    }

    @Override
    public Single<Boolean> cancelGameMatching() {
        return Single.fromCallable(() -> {
            synchronized (this) {
                boolean matching = mGameStatus == 1;
                if (matching) {
                    mGameStatus = 0;
                }
                return matching;
            }
        });
    }

    @Override
    public BigWinnerResults getWinnerResults() {
        return mWinnerResults;
    }

    public void setWinnerResults(BigWinnerResults results) {
        mWinnerResults = results;
    }

    @Override
    public BigWinnerResults getWatchResults() {
        return mWatchResults;
    }

    public void setWatchResults(BigWinnerResults results) {
        mWatchResults = results;
    }
}
