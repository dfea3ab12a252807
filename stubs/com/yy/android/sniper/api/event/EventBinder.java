// Stand-in for the sniper event library: subscribes a target's @BusEvent methods (one parameter,
// the event's class) on bindEvent and disposes them on unBindEvent. Each X$$EventBinder names
// the plugin's bus for busType 1.
package com.yy.android.sniper.api.event;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public abstract class EventBinder<T> {

    /** The binders with live subscriptions. */
    private static final Set<EventBinder<?>> BOUND = new HashSet<>();

    private final RxBus mPluginBus;
    private CompositeDisposable mDisposables;

    protected EventBinder(RxBus pluginBus) {
        mPluginBus = pluginBus;
    }

    public void bindEvent(final T target) {
        unBindEvent();
        mDisposables = new CompositeDisposable();
        BOUND.add(this);
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (final Method method : cls.getDeclaredMethods()) {
                BusEvent busEvent = method.getAnnotation(BusEvent.class);
                if (busEvent == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                RxBus bus = busEvent.busType() == 1 ? mPluginBus : RxBus.getDefault();
                Observable<?> events = bus.register(method.getParameterTypes()[0]);
                if (!busEvent.sync()) {
                    events = events.observeOn(AndroidSchedulers.mainThread());
                }
                method.setAccessible(true);
                mDisposables.add(events.subscribe(event -> method.invoke(target, event),
                        error -> MLog.error("EventBinder", method.getName() + " failed", error)));
            }
        }
    }

    public void unBindEvent() {
        if (mDisposables != null) {
            mDisposables.dispose();
            mDisposables = null;
        }
        BOUND.remove(this);
    }

    /**
     * Unbinds every binder: a new host process starts with no listener of an earlier one (under
     * Robolectric one class loader, and so one pair of buses, serves the applications of many tests).
     */
    public static void unBindAll() {
        for (EventBinder<?> binder : new ArrayList<>(BOUND)) {
            binder.unBindEvent();
        }
    }
}
