// Stand-in for the host's event bus: events posted to a bus reach the observers registered for their class.
package com.yy.mobile;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
