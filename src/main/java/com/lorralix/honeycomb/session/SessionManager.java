/*
 * Wraps the private preference file named mdo to keep login state, remembered credentials and the
 * check-out flag across restarts. The constructor opens the file and one shared editor; every
 * setter and remover stages changes on that editor and commits synchronously. Session and
 * remember-me data live under separate keys, so logging out leaves remembered credentials in
 * place.
 */
package com.lorralix.honeycomb.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    public SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * Zero is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "mdo";

    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_NAME = "userName";

    public static final String KEY_USER_PASS_ME = "passwordMe";
    public static final String KEY_USER_NAME_ME = "userNameMe";
    public static final String KEY_USER_TYPE_ME = "userTypeMe";
    public static final String KEY_USER_TYPE = "userType";
    public static final String KEY_REMEMBER_ME = "rememberMe";

    public static final String IS_CHECK_OUT_FLAG = "isCheckOut";

    private static final String IS_LOGIN = "IsLoggedIn";

    public SessionManager(Context context){
        this._context = context;
        sharedPreferences = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
    }

    /**
     * Marks the user logged in and stores id, name and type in a single commit.
     */
    public void setSession(int userId, String userName, String userType){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing user id in pref
        editor.putInt(KEY_USER_ID,userId);

        // Storing user name in pref
        editor.putString(KEY_USER_NAME, userName);

        editor.putString(KEY_USER_TYPE, userType);

        // commit changes
        editor.commit();
    }

    /**
     * Returns all three values as strings; a missing id comes back as "0", and a missing name or
     * type as null.
     */
    public HashMap<String, String> getSession(){
        HashMap<String, String> user = new HashMap<String, String>();
        // user id
        user.put(KEY_USER_ID, String.valueOf(sharedPreferences.getInt(KEY_USER_ID,0)));
        // user name
        user.put(KEY_USER_NAME, sharedPreferences.getString(KEY_USER_NAME,null));
        user.put(KEY_USER_TYPE, sharedPreferences.getString(KEY_USER_TYPE,null));
        // return user
        return user;
    }


    public boolean isLogin(){
        if(sharedPreferences.getBoolean(IS_LOGIN, false))
            return true;
        return false;
    }

    /**
     * Clears only the session keys and sets the login flag to false rather than removing it, so
     * isLogin reports false afterwards.
     */
    public void removeSession(){
        editor.putBoolean(IS_LOGIN, false);
        editor.remove(KEY_USER_ID);
        editor.remove(KEY_USER_NAME);
        editor.remove(KEY_USER_TYPE);
        editor.commit();
    }

    /**
     * The password is stored as given, next to the name and type, under the remember-me keys.
     */
    public void setRememberMe(String userName, String pass, String userType){
        editor.putBoolean(KEY_REMEMBER_ME, true);

        // Storing user name in pref
        editor.putString(KEY_USER_NAME_ME,userName);

        // Storing password in pref
        editor.putString(KEY_USER_PASS_ME, pass);

        editor.putString(KEY_USER_TYPE_ME, userType);

        // commit changes
        editor.commit();
    }

    public void removeRememberMe(){
        editor.putBoolean(KEY_REMEMBER_ME, false);
        editor.remove(KEY_USER_NAME_ME);
        editor.remove(KEY_USER_PASS_ME);
        editor.remove(KEY_USER_TYPE_ME);
        editor.commit();
    }

    /**
     * Stores the value AlarmReceiver compares with N to decide whether to post the check-out
     * reminder.
     */
    public void setCheckOutFlag(String flag){
        editor.putString(IS_CHECK_OUT_FLAG, flag);
        editor.commit();
    }

}
