// Stand-in for the host's billing: paying is not part of it. It records the amount asked and shows
// a plain dialog; nothing is ever paid.
package com.yy.mobile.pay;

import android.app.AlertDialog;
import android.content.Context;

public class PayComponentDelegation {

    private static final PayComponentDelegation INSTANCE = new PayComponentDelegation();
    private int mLastAmount = -1;

    public static PayComponentDelegation getInstances() {
        return INSTANCE;
    }

    public void showPayDialog(Context context, int amount, boolean landscape) {
        mLastAmount = amount;
        if (context != null) {
            new AlertDialog.Builder(context).setMessage("充值 " + amount + "（未支付）")
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public int getLastAmount() {
        return mLastAmount;
    }
}
