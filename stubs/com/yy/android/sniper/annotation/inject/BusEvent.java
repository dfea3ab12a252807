// Stand-in for the sniper event library: marks a method that hears one event class on a bus.
package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusEvent {
    /** 0: the host's default bus; 1: the plugin's bus named by busName. */
    int busType() default 0;

    String busName() default "";

    /** true runs the method on the posting thread, false on the main thread. */
    boolean sync() default false;
}
