// Stand-in for the sniper event library: an object whose owner binds its events in its lifecycle.
package com.yy.android.sniper.api.event;

public interface EventCompat {

    void onEventBind();

    void onEventUnBind();
}
