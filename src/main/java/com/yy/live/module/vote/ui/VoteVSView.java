package com.yy.live.module.vote.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * The VS vote panel (type 1): the base's title, clock and tickets, the two teams' totals, a
 * button per team and a close.
 */
public class VoteVSView extends VoteBaseView {

    private View mLeftBtn;
    private View mRightBtn;
    private TextView mScoreText;

    public VoteVSView(Context context) {
        super(context);
    }

    @Override
    View initView(LayoutInflater inflater, ViewGroup collection) {
        View root = inflater.inflate(R.layout.vote_layout_vs, collection, false);
        mLeftBtn = root.findViewById(R.id.vote_left_btn);
        mRightBtn = root.findViewById(R.id.vote_right_btn);
        mScoreText = root.findViewById(R.id.vote_vs_score);
        VoteView.bindClose(this, root);
        return root;
    }

    @Override
    void initAdapter() {
    }

    @Override
    public void disableAllBtn() {
        mLeftBtn.setEnabled(false);
        mRightBtn.setEnabled(false);
    }

    @Override
    public void enableAllBtn() {
        mLeftBtn.setEnabled(true);
        mRightBtn.setEnabled(true);
    }

    /**
     * Shows the teams' totals; no tickets left or a finished vote disables both buttons.
     */
    @Override
    void setStatus(int votes, int status) {
        mScoreText.setText(getContext().getString(R.string.vote_vs_score, leftTeamTotalTickets, rightTeamTotalTickets));
        if (votes <= 0 || status == 1) {
            disableAllBtn();
        }
    }

    @Override
    void endVoteHandle() {
        disableAllBtn();
    }
}
