// Stand-in for the maker's flavour library: the VIVO flavour.
package com.unionyy.mobile.spdt.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface VIVO {
}
