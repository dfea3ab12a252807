// Stand-in for the host template's presenter factory: create() builds the presenter.
package com.duowan.mobile.basemedia.api.template;

public abstract class DLPresenterFactory<P extends DLMvpPresenter> {

    protected abstract P createPresenter();

    protected abstract Class<? extends DLMvpPresenter> classOfPresenter();

    protected abstract Class<? extends DLMvpView> classOfView();

    public P create() {
        return createPresenter();
    }
}
