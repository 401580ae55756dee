/*
 * Reads and writes the default SharedPreferences of the application context held by Latte, so it
 * works only after Latte is configured.
 */
package com.zd.latte.util.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zd.latte.app.Latte;

//应用的偏好设置存取
public final class LattePreference {

    private static SharedPreferences getAppPreference() {
        return PreferenceManager.getDefaultSharedPreferences(Latte.getApplicationContext());
    }

    public static void addCustomAppProfile(String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        getAppPreference().edit().putString(key, value).apply();
    }

    //未保存时返回 ""
    public static String getCustomAppProfile(String key) {
        return getAppPreference().getString(key, "");
    }

    public static void setAppFlag(String key, boolean flag) {
        getAppPreference().edit().putBoolean(key, flag).apply();
    }

    public static boolean getAppFlag(String key) {
        // Unset flags read as false.
        return getAppPreference().getBoolean(key, false);
    }
}
