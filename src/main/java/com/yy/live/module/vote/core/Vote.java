package com.yy.live.module.vote.core;

public class Vote {

    /**
     * A vote as the server broadcasts it: type 0 single, 1 VS; status 1 finished.
     */
    public static class VoteInfo {
        public int mVoteType;
        public int mFirstBroadcast;
        public int status;
        public String title;
        public int timeLeft;
        public int mVoteTickets;
        public int mOptionTickets;
        public int mTotalVotesTeam1;
        public int mTotalVotesTeam2;
    }
}
