/*
 * Stores the login session and two UI flags in the app's default SharedPreferences, one key per
 * value. Each value has a static getter and saver that take a Context. A missing string reads as
 * "" and a missing flag as false. isLogin reports a login only when both the access token and the
 * user name pass Utils.isString. So an empty value, or the text "null", counts as logged out.
 */
package com.dalvitro.vip.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class AcManager {
    /**
     * These key strings name the stored entries. Renaming one leaves values saved under the old
     * name unread, which would log users out for the token and user-name keys.
     */
    static final String KEY_ACCESS_TOKEN = "keyaccesstoken";
    static final String KEY_USER_NAME = "keyusername";
    static final String KEY_FB_ID = "keyfbid";
    static final String KEY_USER = "keyuser";
    static final String KEY_PASS = "keypass";
    static final String KEY_VIEW_CARD = "keyviewcard";
    static final String KEY_CLICK_LIKE = "keyclicklike";

    public static boolean isLogin(Context ct) {
        return Utils.isString(getAccessToken(ct)) && Utils.isString(getUserName(ct));
    }

    public static String getAccessToken(Context ct) {
        return PreferenceManager.getDefaultSharedPreferences(ct).getString(KEY_ACCESS_TOKEN, "");
    }

    public static void saveAccessToken(Context ct, String accessToken) {
        // commit writes synchronously and returns only after the value is persisted, so a getter
        // called right afterwards sees the new value. The same holds for every saver below.
        PreferenceManager.getDefaultSharedPreferences(ct).edit().putString(KEY_ACCESS_TOKEN, accessToken).commit();
    }

    public static String getUserName(Context ct) {
        return PreferenceManager.getDefaultSharedPreferences(ct).getString(KEY_USER_NAME, "");
    }

    public static void saveUserName(Context ct, String userName) {
        PreferenceManager.getDefaultSharedPreferences(ct).edit().putString(KEY_USER_NAME, userName).commit();
    }

    public static String getFbId(Context ct) {
        return PreferenceManager.getDefaultSharedPreferences(ct).getString(KEY_FB_ID, "");
    }

    public static void saveFbId(Context ct, String fbId) {
        PreferenceManager.getDefaultSharedPreferences(ct).edit().putString(KEY_FB_ID, fbId).commit();
    }

    public static String getUser(Context ct) {
        return PreferenceManager.getDefaultSharedPreferences(ct).getString(KEY_USER, "");
    }

    public static void saveUser(Context ct, String user) {
        PreferenceManager.getDefaultSharedPreferences(ct).edit().putString(KEY_USER, user).commit();
    }

    public static String getPass(Context ct) {
        return PreferenceManager.getDefaultSharedPreferences(ct).getString(KEY_PASS, "");
    }

    public static void savePass(Context ct, String pass) {
        PreferenceManager.getDefaultSharedPreferences(ct).edit().putString(KEY_PASS, pass).commit();
    }
    /**
     * Defaults to false until saveViewCard has been called.
     */
    public static boolean getViewCard(Context ct) {
        return PreferenceManager.getDefaultSharedPreferences(ct).getBoolean(KEY_VIEW_CARD, false);
    }

    public static void saveViewCard(Context ct, boolean isViewCard) {
        PreferenceManager.getDefaultSharedPreferences(ct).edit().putBoolean(KEY_VIEW_CARD, isViewCard).commit();
    }

    public static boolean isClickLike(Context ct) {
        return PreferenceManager.getDefaultSharedPreferences(ct).getBoolean(KEY_CLICK_LIKE, false);
    }

    public static void saveClickLike(Context ct, boolean isClickLike) {
        PreferenceManager.getDefaultSharedPreferences(ct).edit().putBoolean(KEY_CLICK_LIKE, isClickLike).commit();
    }
}
