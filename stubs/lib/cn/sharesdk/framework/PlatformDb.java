// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, kept in the
// SharedPreferences file "sharesdk_standin" so it survives restarts.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

    static final String PREFS = "sharesdk_standin";

    private final SharedPreferences prefs;
    private final String name;

    PlatformDb(Context context, String name) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.name = name;
    }

    public String getUserId() {
        return prefs.getString(name + "_id", "");
    }

    public String getUserName() {
        return prefs.getString(name + "_name", "");
    }

    void putUser(String userId, String userName) {
        prefs.edit().putString(name + "_id", userId).putString(name + "_name", userName).commit();
    }

    void removeUser() {
        prefs.edit().remove(name + "_id").remove(name + "_name").commit();
    }
}
