/*
 * Thin wrapper over one SharedPreferences file with typed getters and setters. Writes use apply,
 * so readers see them at once and they are saved to disk in the background. Login state is the
 * boolean "isLoggedIn", read by isLoggedIn and cleared by onLogout.
 */
package com.selroren.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app. Every instance, whatever Context it gets, reads and writes the same
 * "selroren" preferences file.
 */
public class Preferences {

    private SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences("selroren", Context.MODE_PRIVATE);
    }

    /**
     * The getters read missing keys as "", false or 0, so containsKey is the only way to tell an
     * absent key from a stored default.
     */
    public String getPreferences(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setPreferences(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolPreferences(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void setBoolPreferences(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public long getLongPreferences(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    public void setLongPreferences(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public boolean containsKey(String key) {
        return sharedPreferences.contains(key);
    }

    public boolean isLoggedIn() {
        return getBoolPreferences("isLoggedIn");
    }

    /**
     * Removes every key, including "showHelp" and the login state.
     */
    public void clearPreferences() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Unlike clearPreferences, this keeps every other key. Only the login flag, "token" and
     * "user_profile" change, in a single edit.
     */
    public void onLogout() {
        sharedPreferences.edit().putBoolean("isLoggedIn", false).remove("token").remove("user_profile").apply();
    }
}
