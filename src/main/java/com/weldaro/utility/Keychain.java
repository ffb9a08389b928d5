/*
 * Stores strings by key in one SharedPreferences file, reached through a lazily created singleton.
 * Every instance shares the static prefs field. Writes use commit, so each write reports whether
 * it reached storage.
 */
package com.weldaro.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Key/value string store backed by the "PassportPref" SharedPreferences file in private mode.
 */
public class Keychain {

    public static SharedPreferences prefs;
    public static Keychain INSTANCE;

    /**
     * Each construction reassigns the static prefs, so all instances read and write the same file.
     */
    public Keychain(Context context) {
        prefs = context.getSharedPreferences("PassportPref", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context opens the file, and later contexts are ignored.
     */
    public static Keychain getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new Keychain(context);
        return INSTANCE;
    }

    public boolean clear() {
        SharedPreferences.Editor editor = prefs.edit();

        return editor.clear().commit();
    }

    public boolean contains(String key) {
        if (prefs.contains(key))
            return true;
        else
            return false;
    }

    /**
     * Returns false without writing when the key is absent.
     */
    public boolean delete(String key) {
        if (prefs.contains(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            return editor.remove(key).commit();
        }
        return false;
    }

    /**
     * A missing key gives null without calling getString.
     */
    public String get(String key) {
        if (prefs.contains(key))
            return prefs.getString(key, null);
        else
            return null;
    }

    public Map<String, ?> getAll() {
        Map<String, ?> keys = prefs.getAll();

        for (Map.Entry<String, ?> entry : keys.entrySet()) {
        }
        return keys;
    }

    public boolean set(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();

        return editor.putString(key, value).commit();
    }

}
