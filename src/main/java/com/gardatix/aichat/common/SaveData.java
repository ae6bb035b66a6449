/*
 * Wraps the "aichat" SharedPreferences file with typed getters and setters, each with a fixed
 * default.
 */
package com.gardatix.aichat.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's small settings store (SharedPreferences): counters, premium flag, names. */
public class SaveData {

    private final SharedPreferences preferences;

    public SaveData(Context context) {
        // LocaleHelper uses this same file, so a key named "language" here would overwrite the
        // chosen app language.
        preferences = context.getSharedPreferences("aichat", Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        // apply writes to disk in the background, but a read in this process sees the new value at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    public String get(String key) {
        // A key that was never saved reads as "".
        return preferences.getString(key, "");
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        // A key that was never saved reads as 0.
        return preferences.getInt(key, 0);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
