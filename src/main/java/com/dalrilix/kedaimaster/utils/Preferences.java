/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, with typed get and set helpers.
 * Every write opens its own editor and calls apply(). The in-memory value changes at once and the
 * disk write happens in the background, so a read straight after a write sees the new value.
 */
package com.dalrilix.kedaimaster.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class Preferences {
    private static final String PREFS_NAME = "com.dalrilix.kedaimaster";
    private final SharedPreferences sharedPreferences;
    private final Context context;

    public Preferences(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Has the same effect as setPreferencesInt; both store an int.
     */
    public void savePreferences(String preference, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(preference, value);
        editor.apply();
    }

    public void savePreferences(String preference, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preference, value);
        editor.apply();
    }

    public void setPreferencesBoolean(String preference, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(preference, value);
        editor.apply();
    }

    /**
     * Reading a key that was saved with a different type throws ClassCastException from
     * SharedPreferences.
     */
    public int getPreferencesInt(String preference, int defValue) {
        return sharedPreferences.getInt(preference, defValue);
    }

    public void setPreferencesInt(String preference, int preferencevalue) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(preference, preferencevalue);
        editor.apply();
    }

    /**
     * A missing key returns the four-letter string "null", not a null reference, so callers must
     * compare against that string.
     */
    public String getPreferencesString(String key) {
        return sharedPreferences.getString(key, "null");
    }

    public boolean getPreferencesBoolean(String preference, boolean defValue) {
        return sharedPreferences.getBoolean(preference, defValue);
    }

    /**
     * Removes every key in this file, including keys written by classes other than SessionManager.
     */
    public void clearAllPreferences() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public void removePreferences(String preference) {
        sharedPreferences.edit().remove(preference).apply();
    }

    public void savePreferencesStringSet(String prefName, Set<String> values) {
        sharedPreferences.edit().putStringSet(prefName, values).apply();
    }

    public Set<String> getPreferencesStringSet(String prefName) {
        // A missing key returns a new empty HashSet. The set returned for a stored key should not
        // be changed in place; save a changed copy back instead.
        return sharedPreferences.getStringSet(prefName, new HashSet<>());
    }

}
