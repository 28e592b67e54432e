/*
 * Keeps the login session in one private SharedPreferences file. createLoginSession writes the
 * member's details under a fixed key list and sets the logged-in flag, and getUserDetails reads
 * the same keys back. The security flag lives in the same file, so clearSession also resets it to
 * false.
 */
package com.SelteNo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The stored session: the member's login and details, and the app-security setting.
 */
public class PrefManager {

    private static final String PREF_NAME = "LoginPrefs";
    private static final String IS_LOGIN = "isLoggedIn";
    private static final String IS_SECURITY = "isSecurity";
    /**
     * One list drives both writing and reading, so a key added here is stored and returned in
     * step.
     */
    private static final String[] USER_KEYS = {"userId", "password", "firstName", "mobile", "packageId",
            "memberIDtype", "memberID", "ipAddress", "imeiNo"};

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a session; details holds values under the keys getUserDetails gives back.
     */
    public void createLoginSession(HashMap<String, String> details) {
        SharedPreferences.Editor editor = pref.edit();
        for (String key : USER_KEYS) {
            // A key missing from details gives null, which SharedPreferences treats as removing
            // that key; getUserDetails then reads it back as "".
            editor.putString(key, details.get(key));
        }
        editor.putBoolean(IS_LOGIN, true).apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * The stored details; a detail that isn't stored reads as "".
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : USER_KEYS) {
            user.put(key, pref.getString(key, ""));
        }
        return user;
    }

    public void clearSession() {
        pref.edit().clear().apply();
    }

    public boolean getIsSecurity() {
        return pref.getBoolean(IS_SECURITY, false);
    }

    public void setIsSecurity(boolean isSecurity) {
        pref.edit().putBoolean(IS_SECURITY, isSecurity).apply();
    }
}
