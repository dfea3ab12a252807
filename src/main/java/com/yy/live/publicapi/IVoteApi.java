package com.yy.live.publicapi;

/**
 * The vote module as the room's other parts see it.
 */
public interface IVoteApi {
}
