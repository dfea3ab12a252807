// Stand-in for the host template's container presenter: back closes the top page of the back stack
// of the activity that holds its view.
package com.duowan.mobile.basemedia.watchlive.template;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.duowan.mobile.basemedia.api.template.DLMvpPresenter;

public class ContainerMvpPresenter<V extends AbstractComponentContainer> extends DLMvpPresenter<V> {

    @Override
    public boolean onBackPressed() {
        if (getRootView() == null || !(getRootView().getContext() instanceof FragmentActivity)) {
            return false;
        }
        FragmentManager manager = ((FragmentActivity) getRootView().getContext()).getSupportFragmentManager();
        return manager.getBackStackEntryCount() > 0 && manager.popBackStackImmediate();
    }

    public interface Creator {
        ContainerMvpPresenter create();
    }

    public static class Factory {
        /** The host may set its own creator. */
        public static Creator creator = ContainerMvpPresenter::new;
    }
}
