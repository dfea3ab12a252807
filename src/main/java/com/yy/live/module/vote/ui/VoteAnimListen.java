package com.yy.live.module.vote.ui;

import android.view.View;

/**
 * Plays the "+1" animation rising from a voted view.
 */
public interface VoteAnimListen {

    void startAddOneAnim(int AnimDuration, View v);
}
