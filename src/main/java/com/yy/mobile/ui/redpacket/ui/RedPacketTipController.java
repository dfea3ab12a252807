/*
 * Builds a hidden tip view inside a parent and shows it on request. attach supplies the activity
 * used when create gets no inflater; create inflates and hides the view, exposes its text as
 * vaultTip and adds it to the parent; show makes it visible.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * 保险箱金币不足的小贴士：attach、create、show 之后 vaultTip 可用
 */
public class RedPacketTipController {
    private Activity mActivity;
    private View mTipView;
    public TextView vaultTip;

    public void attach(Activity activity) {
        mActivity = activity;
    }

    /** Puts the hidden tip into parent; a null inflater uses the attached activity's. */
    public void create(LayoutInflater inflater, ViewGroup parent) {
        LayoutInflater from = inflater != null ? inflater : LayoutInflater.from(mActivity);
        mTipView = from.inflate(R.layout.redpacket_vault_tip, parent, false);
        mTipView.setVisibility(View.GONE);
        vaultTip = mTipView.findViewById(R.id.redpacket_vault_tip);
        parent.addView(mTipView);
    }

    public void show() {
        // Needs create first, since mTipView is null until then.
        mTipView.setVisibility(View.VISIBLE);
    }
}
