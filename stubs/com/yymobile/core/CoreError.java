// Stand-in for the host's core error: a domain and a code.
package com.yymobile.core;

public class CoreError {

    public enum Domain {
        User
    }

    public final Domain domain;
    public final int code;

    public CoreError(Domain domain, int code) {
        this.domain = domain;
        this.code = code;
    }
}
