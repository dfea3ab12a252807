// Stand-in for the maker's coverage logger: does nothing.
package com.unionyy.coverage_lib;

public class CoverageLogger {

    public static void Log(String point) {
    }
}
