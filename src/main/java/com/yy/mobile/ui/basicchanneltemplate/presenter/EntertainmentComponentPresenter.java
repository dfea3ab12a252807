/*
 * Container presenter for the entertainment live template, built around a presenter from
 * ContainerMvpPresenter's factory and passed to the DL base class. Factory lets the template
 * create it and pairs it with the AbstractComponentContainer view type. The view lifecycle hooks
 * call the event bind and unbind methods. A back press that the base class doesn't handle becomes
 * a pre-leave-channel bus event.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.duowan.mobile.basemedia.api.template.DLMvpPresenter;
import com.duowan.mobile.basemedia.api.template.DLMvpView;
import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.util.log.MLog;

public class EntertainmentComponentPresenter<V extends AbstractComponentContainer> extends DLContainerMvpPresenter<V> implements EventCompat {

    public static final DLPresenterFactory Factory = new DLPresenterFactory<EntertainmentComponentPresenter>() {

        @Override
        protected EntertainmentComponentPresenter createPresenter() {
            return new EntertainmentComponentPresenter(ContainerMvpPresenter.Factory.creator.create());
        }

        @Override
        protected Class<? extends DLMvpPresenter> classOfPresenter() {
            return EntertainmentComponentPresenter.class;
        }

        @Override
        protected Class<? extends DLMvpView> classOfView() {
            return AbstractComponentContainer.class;
        }
    };

    EntertainmentComponentPresenter(ContainerMvpPresenter<V> presenter) {
        super(presenter);
    }

    /**
     * Both event hooks are empty, so the bind after onViewCreated and the unbind after
     * onDestroyView register nothing.
     */
    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MLog.debug("EntertainmentComponentPresenter", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        onEventBind();
    }

    @Override
    public void onDestroyView() {
        MLog.debug("EntertainmentComponentPresenter", "onDestroyView");
        super.onDestroyView();
        onEventUnBind();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in both cases, so the back press is always consumed here. When the base
        // class doesn't handle it, the pre-leave-channel event is posted with true instead.
        if (!super.onBackPressed()) {
            PluginBus.INSTANCE.get().post(new IMicAudienceClient_onPreLeaveChannel_EventArgs(true));
        }
        return true;
    }
}
