// Stand-in for ShareSDK's Platform: one third-party sign-in service. A platform with a stored
// user id is valid; showUser signs a new user in (a new id, stored), as the real service would
// after the user agrees, and reports it to the listener from a worker thread.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
        this.db = new PlatformDb(context, name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getUserId().length() > 0;
    }

    public boolean isAuthValid() {
        return isValid();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The stand-in has no client app to hand the sign-in to, so this changes nothing. */
    public void SSOSetting(boolean disabled) {
    }

    /** Signs a new user in and calls onComplete(this, ACTION_USER_INFOR, user) on a worker thread. */
    public void showUser(String account) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = name + "_" + UUID.randomUUID().toString().replace("-", "");
                String userName = name + "用户" + userId.substring(userId.length() - 6);
                db.putUser(userId, userName);
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("id", userId);
                res.put("nickname", userName);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        }).start();
    }

    /** Signs the user out: the stored id is cleared. */
    public void removeAccount(boolean removeCookie) {
        db.removeUser();
    }
}
