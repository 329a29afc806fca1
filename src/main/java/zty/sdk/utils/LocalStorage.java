/*
 * Singleton over one private SharedPreferences file named zty_sdk, shared by all callers that pass
 * the same application. getInstance returns the cached instance unless none exists yet or the
 * caller's application context differs, in which case it rebuilds it. Writes are applied
 * asynchronously and reads return null or 0 for keys that were never stored.
 */
package zty.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared key/value store of the SDK (SharedPreferences).
 */
public class LocalStorage {

    private static LocalStorage instance;
    private final Context app;
    private final SharedPreferences sp;

    private LocalStorage(Context app) {
        this.app = app;
        sp = app.getSharedPreferences("zty_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized LocalStorage getInstance(Context ctx) {
        // Comparing application contexts, not the passed context, lets any activity of the same
        // app reuse the instance.
        if (instance == null || instance.app != ctx.getApplicationContext()) {
            instance = new LocalStorage(ctx.getApplicationContext());
        }
        return instance;
    }

    public void putLong(String key, long value) {
        // apply writes to memory at once and to disk in the background, so a value read right
        // after is already visible.
        sp.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public long getLong(String key) {
        // A missing key returns 0, which cannot be told apart from a stored 0.
        return sp.getLong(key, 0);
    }
}
