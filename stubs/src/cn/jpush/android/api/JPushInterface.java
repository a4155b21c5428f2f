/*
 * Stand-in for the JPush push SDK's cn.jpush.android.api.JPushInterface, which no Maven registry
 * serves. Only getRegistrationID, the call the login screens make, is here.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY = "registration_id";

    /**
     * The id this install is known by to the push service: made once, kept in the app's
     * preferences, and the same on every later call.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }
}
