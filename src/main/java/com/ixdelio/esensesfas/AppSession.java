/*
 * Keeps one process-wide SharedPreferences file and exposes static typed getters and setters over
 * it, including fixed keys for user id, user name, employee id and a stored item response.
 * setAppContext must run before any other call. Until then the field is null, and every accessor
 * except clearAllPreference catches the resulting NullPointerException, logs it and returns a
 * default. Every write uses commit(), so it reaches disk synchronously on the calling thread, and
 * its success flag is ignored.
 */
package com.ixdelio.esensesfas;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppSession {

    /**
     * Log tag used for every caught exception in this class.
     */
    private static String tag = "AppSession";

    /**
     * Keys under which the fixed-purpose setters store their strings. Calling setPreference with
     * the same key string reaches the same entry.
     */
    private static String PREF_USER_ID = "user_id";
    private static String PREF_USER_NAME = "user_name";
    private static String PREF_EMP_ID = "emp_id";


    /**
     * Shared by all the static methods and null until setAppContext succeeds. It is
     * package-visible, so other code in this package can also reach it directly.
     */
    static SharedPreferences preferences;

    public static void setAppContext(Application mApplication) {

        try {
            // The file is opened in MODE_PRIVATE under the name "upreference". Android returns the
            // same instance for the same name within a process, so calling this again reuses the
            // store. A null application raises the NullPointerException caught below and leaves
            // the field unset.
            preferences = mApplication.getSharedPreferences("upreference", Context.MODE_PRIVATE);

        } catch (NullPointerException e) {
            Log.e(tag, "setApplicationContext " + e.toString());
        }

    }

    public static boolean containsKey(String key) {
        boolean result = false;
        try {
            // getAll() copies every entry into a map just to test one key. It reports true even
            // when the stored value is an empty string or false.
            result = preferences.getAll().containsKey(key);
        } catch (NullPointerException e) {
            Log.e(tag, "getBoolean " + e.toString());
        }
        return result;
    }

    public static void setPreference(String key, String value) {

        try {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.putString(key, value);
            editor.commit();
        } catch (NullPointerException e) {
            Log.e(tag, "setToPreference " + e.toString());
        }

    }

    public static String getPreference(String key) {

        String result = "";
        try {

            // A missing key and an uninitialised store both yield "", so callers cannot tell the
            // two cases apart.
            result = preferences.getString(key, "");
        } catch (NullPointerException e) {
            Log.e(tag, "getFromPreference " + e.toString());
        }
        return result;

    }

    public static void setBoolean(String key, boolean value) {

        try {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (NullPointerException e) {
            Log.e(tag, "setBoolean " + e.toString());
        }

    }   public static boolean getBoolean(String key) {

        // A missing key and an uninitialised store both yield false.
        boolean result = false;
        try {

            result = preferences.getBoolean(key, false);
        } catch (NullPointerException e) {
            Log.e(tag, "getBoolean " + e.toString());
        }
        return result;

    }

    public static void setInteger(String key, int value) {

        try {

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (NullPointerException e) {
            Log.e(tag, "setBoolean " + e.toString());
        }

    }

    public static int getInteger(String key) {

        int result = 0;
        try {

            // A missing key and an uninitialised store both yield 0, the same as a stored zero.
            result = preferences.getInt(key, 0);
        } catch (NullPointerException e) {
            Log.e(tag, "getBoolean " + e.toString());
        }
        return result;

    }

    public static void clearPreference(String key) {

        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.commit();
        } catch (NullPointerException e) {
            Log.e(tag, "clearPreference " + e.toString());
        }

    }
  public static void setUserId(String id) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREF_USER_ID, id);
            editor.commit();
        } catch (NullPointerException e) {
            Log.e(tag, "setToPreference " + e.toString());
        }
    }
    public static String getUserId() {
        // Unlike getPreference, these getters start from null. An uninitialised store makes them
        // return null, while a missing key returns "".
        String response = null;
        try {
            response = preferences.getString(PREF_USER_ID, "");
        } catch (NullPointerException e) {
            Log.e(tag, "getUserId " + e.toString());
        }
        return response;
    }
    public static void setEmployeeId(String id) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREF_EMP_ID, id);
            editor.commit();
        } catch (NullPointerException e) {
            Log.e(tag, "setEmployeeId > Exception: " + e.toString());
        }
    }

    public static String getEmployeeId() {
        String response = null;
        try {
            response = preferences.getString(PREF_EMP_ID, "");
        } catch (NullPointerException e) {
            Log.e(tag, "getEmployeeId > Exception: " + e.toString());
        }
        return response;
    }
    public static void setUserName(String name) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREF_USER_NAME, name);
            editor.commit();
        } catch (NullPointerException e) {
            Log.e(tag, "setUserName > Exception: " + e.toString());
        }
    }
    public static String getUserName() {
        String response = null;
        try {
            response = preferences.getString(PREF_USER_NAME, "");
        } catch (NullPointerException e) {
            Log.e(tag, "getUserName > Exception: " + e.toString());
        }
        return response;
    }
    /**
     * There is no try block here, so calling this before setAppContext throws NullPointerException
     * to the caller. It removes every key, including the user and employee ids.
     */
    public static void clearAllPreference() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
    /**
     * Stores a caller-supplied JSON string unparsed under a fixed key. getItemResponse returns ""
     * when nothing has been saved.
     */
    public static void setItemResponse(String json) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("item_response", json);
            editor.commit();
        } catch (NullPointerException e) {
            Log.e(tag, "setItemResponse " + e.toString());
        }
    }

    public static String getItemResponse() {
        String response = null;
        try {
            response = preferences.getString("item_response", "");
        } catch (NullPointerException e) {
            Log.e(tag, "setItemResponse " + e.toString());
        }
        return response;
    }

}
