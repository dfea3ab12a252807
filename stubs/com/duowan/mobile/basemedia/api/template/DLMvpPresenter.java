// Stand-in for the host template's MVP presenter: keeps the view it is given; back is not handled.
package com.duowan.mobile.basemedia.api.template;

import android.os.Bundle;
import android.view.View;

public class DLMvpPresenter<V extends DLMvpView> {

    private View mRootView;

    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRootView = view;
    }

    public void onDestroyView() {
        mRootView = null;
    }

    public View getRootView() {
        return mRootView;
    }

    public boolean onBackPressed() {
        return false;
    }
}
