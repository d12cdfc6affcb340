/*
 * Reads and writes the user's token, id, profile, visitor flag and cleaning figures as static
 * calls on one private SharedPreferences file, looked up on each call. Writes use apply, so a
 * getter sees the new value at once while the disk write happens later. Absent keys read as an
 * empty token or id, false, 0 or a null profile.
 */
package com.jalvimex.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalvimex.base.bean.UserInfoBean;
import com.jalvimex.utilslibrary.base.UtilsConfig;

/**
 * What the app keeps about the signed-in user and its cleaning, in SharedPreferences.
 */
public class AppInfo {
    private static final String NAME = "app_info";
    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";
    private static final String USER_INFO = "user_info";
    private static final String VISIT_LOGIN = "visit_login";
    private static final String TOTAL_CLEAR_SIZE = "total_clear_size";
    private static final String COOL_DOWN = "cool_down";
    private static final String NET_WORD_SPEED = "net_word_speed";

    /**
     * Needs UtilsConfig to hold the application before any accessor runs.
     */
    private static SharedPreferences sp() {
        return UtilsConfig.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp().getString(TOKEN, "");
    }

    public static void setToken(String token) {
        sp().edit().putString(TOKEN, token).apply();
    }

    /**
     * Signs out: the token and the visitor mode go; the last user's profile stays, as face and
     * fingerprint login start from it.
     */
    public static void removeUserToke() {
        sp().edit().remove(TOKEN).remove(VISIT_LOGIN).apply();
    }

    public static String getUserId() {
        return sp().getString(USER_ID, "");
    }

    public static void setUserId(String userId) {
        sp().edit().putString(USER_ID, userId).apply();
    }

    public static UserInfoBean getUserInfo() {
        // With no saved profile the stored string is null, and Gson returns null for it.
        return new Gson().fromJson(sp().getString(USER_INFO, null), UserInfoBean.class);
    }

    public static void setUserInfo(UserInfoBean userInfo) {
        sp().edit().putString(USER_INFO, new Gson().toJson(userInfo)).apply();
    }

    public static boolean isVisitLogin() {
        return sp().getBoolean(VISIT_LOGIN, false);
    }

    public static void setVisitLogin(boolean visitLogin) {
        sp().edit().putBoolean(VISIT_LOGIN, visitLogin).apply();
    }

    public static long getTotalClearSize() {
        return sp().getLong(TOTAL_CLEAR_SIZE, 0L);
    }

    /**
     * Adds one clean's size to the running total.
     */
    public static void setTotalClearSize(long size) {
        // Read, add, write: a total of 500 with a clean of 200 stores 700, and a negative size
        // lowers it.
        sp().edit().putLong(TOTAL_CLEAR_SIZE, getTotalClearSize() + size).apply();
    }

    public static void setUserCoolDown(long time) {
        // Overwrites the stored value; the cool-down and network-speed entries are not added up
        // like the cleaned total.
        sp().edit().putLong(COOL_DOWN, time).apply();
    }

    public static void setUserNetWordSpeed(long time) {
        sp().edit().putLong(NET_WORD_SPEED, time).apply();
    }
}
