package com.yy.live.module.vote.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * The single vote panel (type 0): the base's title, clock and tickets, a vote button and a close.
 */
public class VoteView extends VoteBaseView {

    private View mVoteBtn;

    public VoteView(Context context) {
        super(context);
    }

    @Override
    View initView(LayoutInflater inflater, ViewGroup collection) {
        View root = inflater.inflate(R.layout.vote_layout_single, collection, false);
        mVoteBtn = root.findViewById(R.id.vote_btn);
        bindClose(this, root);
        return root;
    }

    /** The panel's close hides it and tells the owner. */
    static void bindClose(final VoteBaseView panel, View root) {
        root.findViewById(R.id.vote_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.setVisibility(View.GONE);
                if (panel.clickInterfaceListener != null) panel.clickInterfaceListener.onDismiss();
            }
        });
    }

    @Override
    void initAdapter() {
    }

    @Override
    public void disableAllBtn() {
        mVoteBtn.setEnabled(false);
    }

    @Override
    public void enableAllBtn() {
        mVoteBtn.setEnabled(true);
    }

    /**
     * No tickets left or a finished vote leaves nothing to press; status -1 only reports tickets.
     */
    @Override
    void setStatus(int votes, int status) {
        if (votes <= 0 || status == 1) {
            disableAllBtn();
        }
    }

    @Override
    void endVoteHandle() {
        disableAllBtn();
    }
}
