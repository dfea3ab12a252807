// Stand-in for the statistics library's event property: keeps its key-value pairs.
package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property {

    private final Map<String, String> mPairs = new LinkedHashMap<>();

    public void putString(String key, String value) {
        mPairs.put(key, value);
    }

    public String getString(String key) {
        return mPairs.get(key);
    }
}
