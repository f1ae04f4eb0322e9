/*
 * Stores the login password and free-form string settings in one private SharedPreferences file.
 * The password is kept beside a check value, the Base64 of HashUtil.digestToBytes over the stored
 * text. On read, if either entry is missing or they disagree, both are rewritten from a default
 * asset before returning. The stored text passes through SCHK.a on save and SCHK.b on read, and
 * the check is computed over the stored form in every path.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.content.SharedPreferences;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.util.SCHK;

/**
 * 首选项保存
 * 
 * 
 */
public final class SettingsStore {

    /** 首选项文件名称 */
    private static final String PREFS_NAME = UiConstants.PREFERENCES_FILE;

    /**
     * 获取存储的登录密码
     * 
     * @return 登录密码
     */
    public static String getStoredPassword() {
        SharedPreferences settings = ActivityController.appContext.getSharedPreferences(PREFS_NAME,
        Context.MODE_PRIVATE);
        String retPassword = settings.getString(UiConstants.PREF_PASSWORD, "");
        String chk = settings.getString(UiConstants.PREF_PASSWORD_CHECK, "");

        String chkCal = "";

        // The check is recomputed only when both entries exist; otherwise chkCal stays empty and
        // the reset branch below runs.
        if (!retPassword.equals("") && !chk.equals("")) {
            chkCal = Base64.encode(HashUtil.digestToBytes(retPassword));
        }

        // Reduces to: password empty, check empty, or check mismatched. In any of these cases the
        // pair is replaced by the asset text and its fresh check, committed synchronously.
        if (retPassword.equals("") || chk.equals("") || (!chk.equals("") && !retPassword.equals("")
                && !chk.equals(chkCal))) {
            String password = CommonUtil.readAssetText(UiConstants.DEFAULT_PASSWORD_ASSET);
            String pwd_chk = Base64.encode(HashUtil.digestToBytes(password));

            settings = ActivityController.appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            editor.putString(UiConstants.PREF_PASSWORD, password);
            editor.putString(UiConstants.PREF_PASSWORD_CHECK, pwd_chk);
            editor.commit();
            retPassword = password;
        }

        if (retPassword == null || retPassword.equals("")) {
            return "";
        }

        // The stored value goes through SCHK.b before it is returned, whether it came from
        // preferences or from the asset.
        retPassword = SCHK.b(retPassword);

        return retPassword;
    }

    /**
     * 存储登录密码
     * 
     * @param password 登录密码
     */
    public static void saveStoredPassword(String password) {
        password = SCHK.a(password);
        // When SCHK.a yields UiConstants.INVALID_PASSWORD, nothing is written and the previous
        // pair stays.
        if(!password.equals(UiConstants.INVALID_PASSWORD)) {
            SharedPreferences settings = ActivityController.appContext.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            editor.putString(UiConstants.PREF_PASSWORD, password);
            // The check is taken over the transformed value, matching what getStoredPassword
            // recomputes from storage.
            String chk = Base64.encode(HashUtil.digestToBytes(password));
            editor.putString(UiConstants.PREF_PASSWORD_CHECK, chk);
            editor.commit();
        }
    }

    /**
     * 获取自定义首选项数据
     * 
     * @param key 键值
     * @return 值
     */
    public static String getPreference(String key) {
        SharedPreferences settings = ActivityController.appContext.getSharedPreferences(PREFS_NAME,
        Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        String ret = settings.getString(key, "");
        return ret;
    }

    /**
     * 设置自定义首选项数据
     * 
     * @param key 键值
     * @param value 值
     */
    public static void setPreference(String key, String value) {
        SharedPreferences settings = ActivityController.appContext.getSharedPreferences(PREFS_NAME,
        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }
}
