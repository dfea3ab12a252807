// Stand-in for the host template's wrapping presenter: passes view and back calls to the presenter it wraps.
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.view.View;

import com.duowan.mobile.basemedia.api.template.DLMvpPresenter;

public class DLContainerMvpPresenter<V extends AbstractComponentContainer> extends DLMvpPresenter<V> {

    private final ContainerMvpPresenter<V> mPresenter;

    public DLContainerMvpPresenter(ContainerMvpPresenter<V> presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return mPresenter.onBackPressed();
    }
}
