/*
 * Keeps the user's id, name and phone in static fields shared by every instance. The Context
 * constructor reloads them from PrefUtils and writes the login flag to AppConstants.isLogin;
 * User.isLogin is not touched there. setContext only stores the context.
 */
package com.evrorio.station.old;

import android.content.Context;

import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.AppConstants;

public class User {
    private final String TAG = "User";
    public static String uid;
    public static String name;
    public static String phone;
    public static Boolean isLogin = false;
    Context context;

    public User(){

    }

    public User(Context context) {
        AppConstants.isLogin = PrefUtils.getIsUserLogin(context);
        name = PrefUtils.getUserName(context);
        phone = PrefUtils.getUserPhone(context);
        uid = PrefUtils.getUserUID(context);
    }
    public void setContext(Context context){
        this.context = context;
    }

}
