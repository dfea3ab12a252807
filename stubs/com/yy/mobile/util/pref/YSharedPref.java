// Stand-in for the host's preference library: one SharedPreferences file per instance.
package com.yy.mobile.util.pref;

import android.content.SharedPreferences;

public class YSharedPref {

    protected final SharedPreferences mPref;

    protected YSharedPref(SharedPreferences pref) {
        mPref = pref;
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        return mPref.getString(key, def);
    }

    public void putInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return mPref.getInt(key, def);
    }

    public void putLong(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return mPref.getLong(key, def);
    }

    public void putBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return mPref.getBoolean(key, def);
    }
}
