// Stand-in for the maker's JSON helper, on Gson.
package com.yy.mobile.util.json;

import com.google.gson.Gson;

public class JsonParser {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
