/*
 * Stores objects as JSON strings in the private "reward_data" preferences, using the shared Gson
 * in both directions. Every call needs App.getInstance to be non-null.
 */
package com.valtazo.reward.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valtazo.reward.App;
import com.valtazo.reward.util.AppLogger;

public class SpCache {


    private static SharedPreferences getPrefs() {
        return App.getInstance().getSharedPreferences("reward_data", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent or its value is empty; a value that is not valid JSON
     * for clazz makes Gson throw.
     */
    public static <T> T get(String key, Class<T> clazz) {
        String json = getString(key);
        return !TextUtils.isEmpty(json) ? GsonManager.getInstance().getGson().fromJson(json, clazz) : null;
    }

    public static String getString(String key) {
        return getPrefs().getString(key, null);
    }

    /**
     * A null object throws inside the try and is logged, nothing is written, and the old value
     * stays.
     */
    public static void put(String key, Object object) {
        String json = null;
        try {
            json = GsonManager.getInstance().getGson().toJson(object, object.getClass());
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        if (!TextUtils.isEmpty(json)) {
            putString(key, json);
        }
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

}
