// Stand-in for MMKV (com.tencent:mmkv): its AAR holds only Android native code, which this host
// can't load. The same key-value store, kept in Android's own SharedPreferences; the members the
// app calls. See README, "stubs".
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private static final MMKV defaultInstance = new MMKV();

    /** The values of the app initialize() was last given. */
    private SharedPreferences store() {
        return appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    /** Must run before defaultMMKV(); returns where the values are kept. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        return store().edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return store().edit().putBoolean(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public void removeValueForKey(String key) {
        store().edit().remove(key).commit();
    }

    public void clearAll() {
        store().edit().clear().commit();
    }
}
